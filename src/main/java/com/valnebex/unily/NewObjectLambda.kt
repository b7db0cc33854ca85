/*
 * Singleton function object that ignores its n receiver and returns a new PlainDependency per
 * call.
 */
package com.valnebex.unily

import j.b.a.k0.n

internal object NewObjectLambda : (n<Any?>) -> PlainDependency {
    override fun invoke(receiver: n<Any?>): PlainDependency = PlainDependency()
}
