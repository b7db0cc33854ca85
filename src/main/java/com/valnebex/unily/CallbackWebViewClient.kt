/*
 * Forwards WebView navigation, error, page-start, page-finish and client-certificate callbacks to
 * a WebViewCallbacks object, and filters which ones reach it. Network errors reach it only for
 * main-frame requests. HTTP errors reach it when the status equals
 * HttpErrorStatus.reportedStatus(), or when the status is a server error on a URL whose path is
 * "/". Main-frame navigations are offered to callbacks.shouldOverrideUrlLoading, and if it does
 * not claim them, the default WebViewClient decision applies.
 */
package com.valnebex.unily

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.ClientCertRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import okhttp3.OkHttpClient
import timber.log.Timber
import com.valnebex.unily.WebResourceRequestLogger.describeRequest as describe

/**
 * Catches various WebViewClient callbacks and proxies them to handlers
 */
open class CallbackWebViewClient(val callbacks: WebViewCallbacks) : WebViewClient() {

  override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
    // The error description is logged only on API 23 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Timber.d("onReceivedError ${error.description} ${describe(request)}")
    }
    // Only main-frame failures are sent to onReceivedError; subresource errors are ignored.
    if (request?.isForMainFrame == true) {
      val s = request.url.toString()
      callbacks.onReceivedError(s, error.errorCode)
    }

  }

  override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
    Timber.d("${request.isForMainFrame} ${request.url} ${errorResponse.statusCode} ${errorResponse.reasonPhrase})")
    val status = HttpErrorStatus(errorResponse.statusCode, "", true)
    // Only a path of exactly "/" counts as the main page, so "/home" does not.
    val isMainPage = request.url.path == "/"
    // The reportedStatus match is checked first, so a status that satisfies both branches goes
    // only to onReceivedHttpError.
    if (status == HttpErrorStatus.reportedStatus()) {
      callbacks.onReceivedHttpError(request.url.toString(), errorResponse.statusCode)
    } else if (status.isServerError && isMainPage) {
      callbacks.onStartUrlHttpError(request.url.toString(), errorResponse.statusCode)
    }

    super.onReceivedHttpError(view, request, errorResponse)
  }


  override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
    Timber.d("onPageStarted(url=$s)")
    s?.let { callbacks.onPageStarted(it) }
    super.onPageStarted(view, s, bitmap)
  }

  override fun onPageFinished(view: WebView, url: String) {
    Timber.d("onPageFinished(url=$url)")
    callbacks.onPageFinished(url)
  }

  init {
    OkHttpClient.Builder().build()
  }

  override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest) {
    callbacks.onClientCertRequest(request)
  }

  @TargetApi(Build.VERSION_CODES.N)
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

    // If the callback throws, the exception is logged and swallowed, and loading falls back to the
    // default decision.
    try {
      Timber.d("shouldOverrideUrlLoading ${describe(request)}")

      if (request?.isForMainFrame == true) {
        Timber.d(request.url.toString())
        val s = request.url.toString()
        if (callbacks.shouldOverrideUrlLoading(s)) {
          return true
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
    }

    return super.shouldOverrideUrlLoading(view, request)
  }

  /**
   * This string-URL overload passes nothing to callbacks and only logs before deferring to the
   * base class.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
    Timber.d("shouldOverrideUrlLoading(url=$url)")
    return super.shouldOverrideUrlLoading(view, url)
  }
}
