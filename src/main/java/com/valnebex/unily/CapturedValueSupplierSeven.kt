/*
 * Function object returning the same captured value, possibly null, on repeated calls.
 */
package com.valnebex.unily

class CapturedValueSupplierSeven(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
