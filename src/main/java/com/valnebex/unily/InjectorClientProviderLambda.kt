/*
 * Wraps the result of m.h(receiver.a()) in a new InjectorClient on every call.
 */
package com.valnebex.unily

import j.b.a.k0.n
import j.b.a.m

internal object InjectorClientProviderLambda : (n<Any?>) -> InjectorClient {
    override fun invoke(receiver: n<Any?>): InjectorClient {
        return InjectorClient(m.h(receiver.a()))
    }
}
