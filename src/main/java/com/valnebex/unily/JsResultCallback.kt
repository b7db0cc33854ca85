package com.valnebex.unily

import android.webkit.ValueCallback
import l.a.a_2

class JsResultCallback(
    private val script: String,
    private val callback: (String) -> Unit
) : ValueCallback<String> {
  /**
   * A script yielding nothing or null produces the text "null", passed on unchanged.
   */
  override fun onReceiveValue(s: String) {
    a_2.a("evaluated JS: ${s == "null"} $s <- $script")
    callback(s)
  }
}
