/*
 * Reads the user data exposed by page script and sets a fixed app-version cookie for each URL.
 * requestUserInfo evaluates a script that returns Unily.User, parses the JSON result into UserInfo
 * with Moshi and passes it on. Other script calls go to javascriptEvaluator.
 */
package com.valnebex.unily

import com.squareup.moshi.Moshi
import java.net.HttpCookie
import timber.log.Timber

class WebApp(private val cookieAccessor: CookieAccessor, val javascriptEvaluator: ScriptEvaluator, private val moshi: Moshi) : ScriptEvaluator by javascriptEvaluator {
    fun requestUserId(result: (String?) -> Unit) {
        requestUserInfo(UserIdCallback(result))
    }

    fun requestUserInfo(result: (UserInfo?) -> Unit) {
        javascriptEvaluator.evaluateScript("(function() {{ return Unily.User }})()\n") { userInfoJson ->
            val adapter = moshi.adapter(UserInfo::class.java)
            result.invoke(adapter.fromJson(userInfoJson))
        }
    }

    fun setCurrentUrl(url: String) {
        Timber.d(url)
        val cookie = HttpCookie("UnilyMobileAppVersion", "droid/200")
        cookieAccessor.setCookie(url, cookie)
    }
}
