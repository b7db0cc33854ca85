/*
 * Function object that hands back its captured value, possibly null, each time it is invoked.
 */
package com.valnebex.unily

class CapturedValueSupplierFive(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
