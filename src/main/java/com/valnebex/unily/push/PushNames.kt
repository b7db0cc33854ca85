/*
 * Aliases the push callbacks and adds two extensions that pass a WebApp to their existing methods.
 */
package com.valnebex.unily.push

import com.valnebex.unily.WebApp

/**
 * WebAppViewModel's names for the push callbacks.
 */
typealias AppLoadedHandler = PushCallback

typealias Registrar = PushResultHandler

fun AppLoadedHandler.onAppLoaded(webApp: WebApp) = handleMessage(webApp)

fun Registrar.unregister(webApp: WebApp) = onResult(webApp)
