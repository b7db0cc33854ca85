/*
 * Turns ADAL's callback API into an RxJava Single of AuthenticationResult. When a user id is
 * stored, acquireToken tries a silent request first and falls back to the interactive flow on any
 * silent error. With no stored id it goes straight to the interactive flow. A successful
 * interactive sign-in saves the user id for later silent requests. The host activity must forward
 * its results to onActivityResult so the interactive flow can finish.
 */
package com.valnebex.unily.auth

import android.app.Activity
import android.content.Intent
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.PromptBehavior
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.lang.ref.WeakReference
import logging.util.logException
import logging.util.logd

class AdalTokenProvider(
  private val activityRef: WeakReference<Activity>,
  private val adalUserIdStore: UserIdStore,
  adalConfig: AdalConfig,
  private val adalApi: AuthManager = AdalAuthenticator(
    activityRef.get()!!.applicationContext, adalConfig
  )
) {
  fun acquireToken(resourceId: String): Single<AuthenticationResult> {
    adalApi.toString().logd()
    "userId ${adalUserIdStore.userId}".logd()
    // Nothing runs until the Single is subscribed, and each subscription starts its own request.
    return Single.create { source ->
      // Try the silent flow with a stored user id first, fall back to the interactive flow
      if (!adalUserIdStore.userId.isNullOrEmpty()) {
        "acquiring token".logd()
        adalApi.acquireToken(
          resourceId, adalUserIdStore.userId!!,
          object :
            AuthenticationCallback<AuthenticationResult> {
            override fun onSuccess(result: AuthenticationResult) {
              "OK!".logd()
              source.onSuccess(result)
            }

            override fun onError(exc: Exception) {
              exc.logException()
              // The same emitter is handed on, so the subscriber gets the interactive outcome
              // instead of this error.
              acquireTokenInteractive(resourceId, source)
            }
          })
      } else acquireTokenInteractive(resourceId, source)
    }
  }

  fun acquireTokenInteractive(
    resourceId: String,
    source: SingleEmitter<AuthenticationResult>
  ) {
    // If the activity is already gone, no call is made and source receives an error.
    activityRef.get()?.let { activity ->
      adalApi.acquireTokenInteractive(activity,
        resourceId,
        PromptBehavior.Auto,
        object : AuthenticationCallback<AuthenticationResult> {
          override fun onSuccess(result: AuthenticationResult) {
            result.toString().logd()
            // Stores null when the result has no user info; the next call then reads null or empty
            // and goes interactive again.
            adalUserIdStore.userId = result.userInfo?.userId
            source.onSuccess(result)
          }

          override fun onError(exc: Exception) {
            exc.toString().logd()
            source.onError(exc)
          }
        })
    } ?: source.onError(IllegalStateException("No activity for the sign-in"))
  }

  fun clearCache() {
    adalApi.clearTokens()
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    "-".logd()
    adalApi.onActivityResult(requestCode, resultCode, data)
  }
}
