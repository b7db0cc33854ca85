package com.valnebex.unily.push.dispatch

import com.valnebex.unily.WebApp
import l.a.a_2

interface SideSwitch {
    fun isRegistered(webApp: WebApp, result: (Boolean) -> Unit)
    /**
     * Exactly one branch runs, chosen inside the isRegistered callback, so it follows whenever
     * that result arrives.
     */
    fun dispatch(webApp: WebApp, doServerSide : () -> Unit, doClientSide: () -> Unit){
        isRegistered(webApp){
            if(it) {
                a_2.a("Server-Side")
                doServerSide()
            }
            else
            {
                a_2.a("Client-Side")
                doClientSide()
            }
        }
    }
}
