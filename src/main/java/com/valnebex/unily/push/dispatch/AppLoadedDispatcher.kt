/*
 * Routes a web app message to one of two handlers, chosen afresh by the switch for each message:
 * the server-side AppLoadedRegistrar when the page reports registration, otherwise the client-side
 * listener.
 */
package com.valnebex.unily.push.dispatch

import com.valnebex.unily.WebApp
import com.valnebex.unily.push.AppLoadedRegistrar
import com.valnebex.unily.push.PushCallback
import com.valnebex.unily.push.PushWebAppListener

class AppLoadedDispatcher(
        private val switch: SideSwitch,
        val serverSideAppLoadedHandler: AppLoadedRegistrar,
        val clientSideAppLoadedHandler: PushWebAppListener)
    : PushCallback{

    override fun handleMessage(webApp: WebApp) {
        switch.dispatch(
                webApp = webApp,
                doServerSide = {serverSideAppLoadedHandler.handleMessage(webApp)},
                doClientSide = {clientSideAppLoadedHandler.handleMessage(webApp)}
        )
    }
}
