/*
 * Returns the one Moshi instance it was built with, ignoring the receiver.
 */
package com.valnebex.unily

import com.squareup.moshi.Moshi
import j.b.a.k0.n

internal class MoshiProviderLambda(private val value: Moshi) : (n<Any?>) -> Moshi {
    override fun invoke(receiver: n<Any?>): Moshi {
        return value
    }
}
