/*
 * Function object returning the value given at construction, unchanged, on each invocation.
 */
package com.valnebex.unily

class CapturedValueSupplierNine(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
