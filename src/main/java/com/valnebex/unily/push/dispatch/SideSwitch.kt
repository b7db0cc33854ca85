/*
 * Chooses between a server-side and a client-side action from an asynchronous check: dispatch
 * passes a callback to isRegistered and runs one of the two actions each time that callback
 * receives a result.
 */
package com.valnebex.unily.push.dispatch

import com.valnebex.unily.WebApp
import timber.log.Timber

interface SideSwitch {
    fun isRegistered(webApp: WebApp, result: (Boolean) -> Unit)
    fun dispatch(webApp: WebApp, doServerSide : () -> Unit, doClientSide: () -> Unit){
        isRegistered(webApp){
            if(it) {
                Timber.d("Server-Side")
                doServerSide()
            }
            else
            {
                Timber.d("Client-Side")
                doClientSide()
            }
        }
    }
}
