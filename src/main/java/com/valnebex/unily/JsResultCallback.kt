/*
 * Logs a JavaScript evaluation result beside its script, then passes the result unchanged to the
 * callback.
 */
package com.valnebex.unily

import android.webkit.ValueCallback
import timber.log.Timber

class JsResultCallback(
    private val script: String,
    private val callback: (String) -> Unit
) : ValueCallback<String> {
  override fun onReceiveValue(s: String) {
    Timber.d("evaluated JS: ${s == "null"} $s <- $script")
    callback(s)
  }
}
