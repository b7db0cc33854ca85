/*
 * Stores the access token from an authentication result as the UnilyBearerToken cookie for the
 * client's application URL, then flushes the cookie store so it persists.
 */
package com.valnebex.unily

import android.webkit.CookieManager
import com.microsoft.aad.adal.AuthenticationResult
import timber.log.Timber

class CookieSaver(private val cookieManager: CookieManager) {

  fun saveAuthCookie(authenticationResult: AuthenticationResult, config: ClientConfiguration) {
    cookieManager.setCookie(config.applicationUrl, "UnilyBearerToken=${authenticationResult.accessToken}")
    cookieManager.flush()
    Timber.d("set: ${config.applicationUrl}")
  }

}
