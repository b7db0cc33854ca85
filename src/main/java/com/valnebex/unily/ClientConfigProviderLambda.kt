/*
 * Returns the ClientConfig given at construction on every call; the receiver is ignored.
 */
package com.valnebex.unily

internal class ClientConfigProviderLambda(
    private val clientConfig: ClientConfig
) : (j.b.a.k0.n<*>) -> ClientConfig {
    override fun invoke(receiver: j.b.a.k0.n<*>): ClientConfig {
        return clientConfig
    }
}
