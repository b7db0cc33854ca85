// Stands in for ADAL's AuthenticationContext (com.microsoft.aad.adal), which no registry serves:
// interactive sign-in opens the stand-in AuthenticationActivity for result (request code 1001), where
// the stand-in user signs in; tokens live in a process-wide in-memory cache.
package com.microsoft.aad.adal

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AuthenticationContext(private val context: Context, private val authority: String, validateAuthority: Boolean) {

    val cache = TokenCache

    fun getRedirectUriForBroker() = "msauth://${context.packageName}/stand-in"

    // The interactive call that waits for the sign-in activity's answer.
    private var pending: ((Int, Intent?) -> Unit)? = null

    fun acquireToken(activity: Activity, resource: String, clientId: String, redirectUri: String, prompt: PromptBehavior?,
                     callback: AuthenticationCallback<AuthenticationResult>) {
        pending = { resultCode, data ->
            if (resultCode == BROWSER_CODE_COMPLETE) {
                callback.onSuccess(issue(resource, clientId, STAND_IN_USER, data?.getLongExtra(EXPIRES_IN, 3600) ?: 3600))
            } else callback.onError(AuthenticationException(ADALError.AUTH_FAILED))
        }
        activity.runOnUiThread { activity.startActivityForResult(Intent(activity, AuthenticationActivity::class.java), REQUEST_CODE) }
    }

    // Like ADAL, a token within five minutes of expiry is refreshed; a user with no cached token fails.
    fun acquireTokenSilentAsync(resource: String, clientId: String, userId: String, callback: AuthenticationCallback<AuthenticationResult>) {
        val cached = TokenCache.results[key(resource, clientId, userId)]
        when {
            cached == null -> callback.onError(AuthenticationException(ADALError.AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED))
            cached.expiresOn.time - System.currentTimeMillis() < 5 * 60 * 1000 -> callback.onSuccess(issue(resource, clientId, userId))
            else -> callback.onSuccess(cached)
        }
    }

    // The sign-in activity's answer completes the interactive call: BROWSER_CODE_COMPLETE with the token's
    // lifetime (EXPIRES_IN, seconds), anything else an error.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val request = pending
        pending = null
        request?.invoke(resultCode, data)
    }

    private fun issue(resource: String, clientId: String, userId: String, expiresIn: Long = 3600) =
        AuthenticationResult(UUID.randomUUID().toString(), Date(System.currentTimeMillis() + expiresIn * 1000), UserInfo(userId))
            .also { TokenCache.results[key(resource, clientId, userId)] = it }

    private fun key(resource: String, clientId: String, userId: String) = "$authority|$resource|$clientId|$userId"

    object TokenCache {
        internal val results = ConcurrentHashMap<String, AuthenticationResult>()

        fun removeAll() = results.clear()
    }

    companion object {
        const val STAND_IN_USER = "stand-in-user"
        const val REQUEST_CODE = 1001
        const val BROWSER_CODE_COMPLETE = 2003
        const val EXPIRES_IN = "expires_in"
    }
}
