package com.valnebex.unily

import android.webkit.WebView
import l.a.a_2

class WebViewJsEvaluator(private val webView: WebView) : ScriptEvaluator {
  override fun evaluateScript(js: String, result: (String) -> Unit) {
    a_2.a(js)
    // Must run on the WebView's thread; the result arrives JSON-encoded.
    return webView.evaluateJavascript(js, JsResultCallback(js, result))
  }

}
