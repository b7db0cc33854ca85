/*
 * Evaluates the PushRegistrar.tag expression in the web app, and only a result of exactly {}
 * counts as registered.
 */
package com.valnebex.unily.push.dispatch

import com.valnebex.unily.WebApp
import com.valnebex.unily.push.PushRegistrar

class SideSwitchImpl : SideSwitch{
    override fun isRegistered(webApp: WebApp, result: (Boolean) -> Unit) {
        webApp.evaluateScript(PushRegistrar.tag){
            result(it == "{}")
        }
    }
}
