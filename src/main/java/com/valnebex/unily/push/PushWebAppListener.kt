/*
 * On a web app message, asks it for the user id, stores it, and then starts push registration with
 * that id.
 */
package com.valnebex.unily.push

import com.valnebex.unily.UserIdStore
import com.valnebex.unily.WebApp
import timber.log.Timber

class PushWebAppListener(val registrar: PushResultHandler, val userIdStore: UserIdStore) : PushCallback {
    override fun handleMessage(webapp: WebApp) {
        Timber.d("-")
        webapp.requestUserId {
            userIdStore.userId = it
            registrar.onResultAsync(webapp)
        }
    }
}
