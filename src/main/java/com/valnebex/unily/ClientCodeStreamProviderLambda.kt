/*
 * Returns the one ClientCodeStream captured at construction on every call and never reads the
 * receiver.
 */
package com.valnebex.unily

import j.b.a.k0.k_2

internal class ClientCodeStreamProviderLambda(private val clientCodeStream: ClientCodeStream) : Function1<k_2<out Any>, ClientCodeStream> {
    override operator fun invoke(receiver: k_2<out Any>): ClientCodeStream = clientCodeStream
}
