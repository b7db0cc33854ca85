package com.valnebex.unily

/**
 * Wrapper for event data whose content is handed out only once.
 */
data class OneTimeEvent<out T>(private val content: T) {

  /**
   * Outside the primary constructor, so data-class equals and hashCode compare content only.
   */
  var hasBeenHandled = false
    private set

  /**
   * Returns the content and prevents its use again.
   */
  fun getContentIfNotHandled(): T? {
    // If content itself is null, a null result cannot tell handled from unhandled.
    return if (hasBeenHandled) {
      null
    } else {
      hasBeenHandled = true
      content
    }
  }

  /**
   * Returns the content, even if it's already been handled.
   */
  fun peekContent(): T = content

  override fun toString() = "Event(content=$content)"
}
