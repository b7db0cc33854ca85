/*
 * Drives device registration through the loaded web page: each call waits for the Firebase
 * instance ID, switches to the main-thread scheduler and evaluates a script built from the token.
 * onResult runs the delete script and onResultAsync the register script. Both share the same
 * Single and scheduler, and every call makes its own subscription.
 */
package com.valnebex.unily.push

import android.annotation.SuppressLint
import com.valnebex.unily.WebApp
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber

class PushRegistrar(private val firebaseInstanceIdObservable: Single<InstanceIdResult>,
                    private val mainThreadScheduler : Scheduler)  : PushResultHandler {
    companion object {
        val tag = "Unily.AzureNotificationHubManagement"
        /**
         * For token abc this yields Unily.AzureNotificationHubManagement.registerDevice('abc'),
         * with the token placed inside the quotes as is.
         */
        private val registerScript = { token: String -> "$tag.registerDevice('$token')"};
        private val deleteScript = { token: String -> "$tag.deleteDevice('$token')"};
    }

    @SuppressLint("CheckResult")
    private fun runScript(webApp : WebApp, function : (String) -> String){
        firebaseInstanceIdObservable
                .observeOn(mainThreadScheduler)
                .subscribe(TokenCallback(function, webApp))
    }

    override fun onResult(webApp: WebApp) {
        Timber.d("-")
        runScript(webApp, deleteScript)
    }

    override fun onResultAsync(webApp: WebApp) {
        Timber.d("-")
        runScript(webApp, registerScript)
    }

    class TokenCallback(
            private val function : (String) -> String,
            private val webApp : WebApp) : Consumer<InstanceIdResult>{

        override fun accept(instanceIdResult: InstanceIdResult) {
            val token = instanceIdResult.token
            // The script's result string goes to LogCompleteCallback, which only logs that the
            // script completed.
            webApp.evaluateScript(function(token), LogCompleteCallback)
        }

        object LogCompleteCallback : (String) -> Unit{
            override fun invoke(result: String) {
                Timber.d("JS complete")
            }
        }
    }
}
