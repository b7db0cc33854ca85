/*
 * Function object that reads the held g0's value property at call time, on every invocation.
 */
package com.valnebex.unily

import j.b.a.g0

class LazyValueSupplier(private val lazy: g0) : () -> Any? {
    override fun invoke(): Any? = lazy.value
}
