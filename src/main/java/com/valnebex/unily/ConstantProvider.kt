/*
 * Wraps a fixed value as a no-argument function that returns it.
 */
package com.valnebex.unily

class ConstantProvider(private val value: Any) : Function0<Any> {
  override fun invoke() = value
}
