/*
 * Implements CookieAccess on the process-wide CookieManager. It returns an empty string when a URL
 * has no cookies, allows third-party cookies for each WebView, and clears the whole store.
 */
package com.valnebex.unily

import android.webkit.CookieManager
import android.webkit.WebView
import java.net.HttpCookie
import timber.log.Timber

class CookieStore : CookieAccess {

  override fun getCookie(applicationUrl: String): String = CookieManager.getInstance().getCookie(applicationUrl) ?: ""

  override fun setCookie(url: String, cookie: HttpCookie) {
    Timber.d("$url ${cookie.name}")
    // Only the name and value are written, so the HttpCookie's path, domain and expiry are
    // dropped.
    CookieManager.getInstance().setCookie(url, "${cookie.name}=${cookie.value}")
  }

  override fun enableThirdPartyCookies(webView: WebView) {
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
  }

  override fun clearAll() {
    Timber.d("-")
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
  }
}
