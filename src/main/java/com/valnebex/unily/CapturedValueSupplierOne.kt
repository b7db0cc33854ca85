/*
 * Zero-argument function that always yields its captured value, which may be null.
 */
package com.valnebex.unily

class CapturedValueSupplierOne(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
