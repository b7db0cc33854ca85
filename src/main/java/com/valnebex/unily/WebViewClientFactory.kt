/*
 * Chooses the WebView client by SDK level. Below Android N it returns UrlInterceptClient, because
 * CallbackWebViewClient's request-based override targets N. Both clients share the same callbacks.
 */
package com.valnebex.unily

import android.os.Build
import android.webkit.WebViewClient

class WebViewClientFactory(private val sdkVersion: Int) {
  fun createWebViewClient(webViewCallbacks: WebViewCallbacks): WebViewClient {
    return if (sdkVersion < Build.VERSION_CODES.N) {
      UrlInterceptClient(webViewCallbacks)
    } else {
      CallbackWebViewClient(webViewCallbacks)
    }
  }
}
