/*
 * Zero-argument function whose every call returns the same captured value, null allowed.
 */
package com.valnebex.unily

class CapturedValueSupplierFour(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
