/*
 * Zero-argument function that yields the same captured value every time it runs.
 */
package com.valnebex.unily

class CapturedValueSupplierTwo(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
