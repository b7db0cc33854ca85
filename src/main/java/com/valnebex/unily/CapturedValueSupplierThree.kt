/*
 * Function object whose invoke returns the value captured at construction, including null.
 */
package com.valnebex.unily

class CapturedValueSupplierThree(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
