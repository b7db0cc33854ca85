/*
 * Logs a JavaScript snippet, runs it in the WebView and returns the result string to the caller
 * through JsResultCallback.
 */
package com.valnebex.unily

import android.webkit.WebView
import timber.log.Timber

class WebViewJsEvaluator(private val webView: WebView) : ScriptEvaluator {
  override fun evaluateScript(js: String, result: (String) -> Unit) {
    Timber.d(js)
    return webView.evaluateJavascript(js, JsResultCallback(js, result))
  }

}
