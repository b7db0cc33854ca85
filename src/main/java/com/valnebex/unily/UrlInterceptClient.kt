/*
 * WebView client that logs each URL load and lets the callbacks claim it first.
 */
package com.valnebex.unily

import android.webkit.WebView
import timber.log.Timber

internal class UrlInterceptClient(webViewCallbacks: WebViewCallbacks) : CallbackWebViewClient(webViewCallbacks) {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        Timber.d("shouldOverrideUrlLoading(url=$url)")
        // True stops the WebView loading the URL; otherwise the base client decides.
        return if (callbacks.shouldOverrideUrlLoading(url)) true else super.shouldOverrideUrlLoading(view, url)
    }
}
