/*
 * Routes each registration call to either the script-based PushRegistrar or the client-side
 * registrar, asking the switch afresh on every call. The side is chosen in a callback, so the
 * forwarded call may run after onResult or onResultAsync returns, and it runs not at all if the
 * switch never answers.
 */
package com.valnebex.unily.push.dispatch

import com.valnebex.unily.WebApp
import com.valnebex.unily.push.PushRegistrar
import com.valnebex.unily.push.PushRegistrarImpl
import com.valnebex.unily.push.PushResultHandler

class RegistrarDispatcher(
        private val switch: SideSwitch,
        val serverSideRegistrar: PushRegistrar,
        val clientSideRegistrar: PushRegistrarImpl)  : PushResultHandler{

    override fun onResult(webApp: WebApp) {
        switch.dispatch(
                webApp = webApp,
                doServerSide = {serverSideRegistrar.onResult(webApp)},
                doClientSide = {clientSideRegistrar.onResult(webApp)}
        )
    }

    override fun onResultAsync(webApp: WebApp) {
        switch.dispatch(
                webApp = webApp,
                doServerSide = {serverSideRegistrar.onResultAsync(webApp)},
                doClientSide = {clientSideRegistrar.onResultAsync(webApp)}
        )
    }
}
