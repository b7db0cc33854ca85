/*
 * Wraps an ADAL AuthenticationContext behind the AuthManager interface, so callers can clear
 * cached tokens, request a token silently or interactively, and forward activity results.
 * Construction turns on broker use, builds the context for the configured authority, and routes
 * ADAL telemetry and log output to the debug log through the nested dispatcher and logger. Every
 * request uses the client id from AdalConfig. Interactive requests also pass the broker redirect
 * URI reported by the context.
 */
package com.valnebex.unily.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.microsoft.aad.adal.ADALError
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.AuthenticationSettings
import com.microsoft.aad.adal.IDispatcher
import com.microsoft.aad.adal.Logger
import com.microsoft.aad.adal.PromptBehavior
import com.microsoft.aad.adal.Telemetry
import logging.util.logd

internal class AdalAuthenticator(private val context: Context, private val adalConfig: AdalConfig) : AuthManager {
  private val telemetryEnabled = true

  private val authContext: AuthenticationContext

  init {
    // The broker must be enabled before the authentication context is created
    AuthenticationSettings.INSTANCE.setUseBroker(true)
    // The third argument turns off ADAL's authority validation for this context.
    authContext = AuthenticationContext(context, adalConfig.authority, false)
    authContext.toString().logd()
    authContext.getRedirectUriForBroker().logd()
    Telemetry.getInstance().registerDispatcher(EventDispatcher(), telemetryEnabled)
    Logger.getInstance().setExternalLogger(ExternalLogger)
    authContext.getRedirectUriForBroker().logd()
  }

  override fun clearTokens() {
    // Empties the whole ADAL token cache, not just the entries for one user or resource.
    authContext.cache.removeAll()
  }

  override fun acquireToken(resource: String, userId: String, callback: AuthenticationCallback<AuthenticationResult>) {
    "-".logd()
    // Makes no UI call; ADAL uses userId to pick the cached account, and the result or error
    // arrives on callback.
    authContext.acquireTokenSilentAsync(resource, adalConfig.clientId, userId, callback)
  }

  override fun acquireTokenInteractive(
    activity: Activity,
    resource: String,
    behavior: PromptBehavior?,
    callback: AuthenticationCallback<AuthenticationResult>
  ) {
    "$activity $resource $behavior".logd()
    authContext.acquireToken(
      activity, resource,
      adalConfig.clientId, authContext.getRedirectUriForBroker(), behavior, callback
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    "$requestCode $resultCode".logd()
    // The interactive flow started with an activity completes only when the host activity passes
    // its result through here.
    authContext.onActivityResult(requestCode, resultCode, data)
  }

  internal class EventDispatcher : IDispatcher {
    override fun dispatchEvent(events: Map<String, String>) {
      // Each entry is logged as key=value.
      for (entry in events) {
        "$entry".logd()
      }
    }
  }

  private object ExternalLogger : Logger.ILogger {
    override fun Log(tag: String?, message: String?, additionalInfo: String?, level: Logger.LogLevel?, exception: ADALError?) {
      "$tag $message $additionalInfo $level $exception".logd()
    }
  }
}
