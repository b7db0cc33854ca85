/*
 * Zero-argument function returning the constructor's value unchanged on every call, null included.
 */
package com.valnebex.unily

class CapturedValueSupplierEight(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
