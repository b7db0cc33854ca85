/*
 * Zero-argument function returning the constructor's value unchanged on every call, null allowed.
 */
package com.valnebex.unily

class CapturedValueSupplierSix(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
