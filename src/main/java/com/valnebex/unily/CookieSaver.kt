package com.valnebex.unily

import android.webkit.CookieManager
import com.microsoft.aad.adal.AuthenticationResult
import l.a.a_2

class CookieSaver(private val cookieManager: CookieManager) {

  fun saveAuthCookie(authenticationResult: AuthenticationResult, config: ClientConfiguration) {
    cookieManager.setCookie(config.applicationUrl, "UnilyBearerToken=${authenticationResult.accessToken}")
    // Flushed right away so the bearer cookie is persisted, not just held in memory.
    cookieManager.flush()
    a_2.a("set: ${config.applicationUrl}")
  }

}
