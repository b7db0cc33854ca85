/*
 * Returns a fresh App.AppState on every call, ignoring the receiver.
 */
package com.valnebex.unily

import j.b.a.k0.n

internal object AppStateProviderLambda : Function1<n<out Any>, App.AppState> {
    override operator fun invoke(receiver: n<out Any>) = App.AppState()
}
