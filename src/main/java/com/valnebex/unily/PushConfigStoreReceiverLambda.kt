/*
 * Function of n<*> that ignores its argument and always returns the PushConfigStore it holds.
 */
package com.valnebex.unily

internal class PushConfigStoreReceiverLambda(
    private val pushConfigStore: PushConfigStore
) : (j.b.a.k0.n<*>) -> PushConfigStore {
    override fun invoke(receiver: j.b.a.k0.n<*>): PushConfigStore {
        return pushConfigStore
    }
}
