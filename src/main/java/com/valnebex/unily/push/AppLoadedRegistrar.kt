/*
 * Handles a web app message by logging and passing the web app to the handler's onResultAsync.
 */
package com.valnebex.unily.push

import com.valnebex.unily.WebApp
import timber.log.Timber

class AppLoadedRegistrar(private val registrar: PushResultHandler) : PushCallback{
    override fun handleMessage(webApp: WebApp) {
        Timber.d("-")
        registrar.onResultAsync(webApp)
    }
}
