/*
 * Calls the stored function on every invoke and returns its result; the receiver is ignored.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushCallback

internal class PushCallbackProviderLambda(
    private val callback: () -> PushCallback
) : (j.b.a.k0.n<*>) -> PushCallback {
    override fun invoke(receiver: j.b.a.k0.n<*>): PushCallback {
        return callback()
    }
}
