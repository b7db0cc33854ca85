/*
 * Registers and unregisters the device with an Azure notification hub, using the hub name and
 * connection string from the config store. onResultAsync waits on the token stream and, for each
 * token, removes the template registration and registers it again tagged with the current user.
 * onResult only removes it. Both run their hub calls on asyncScheduler, and failures are logged
 * and reported to analytics rather than passed on.
 */
package com.valnebex.unily.push

import android.annotation.SuppressLint
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.UserIdStore
import com.valnebex.unily.WebApp
import com.valnebex.unily.analytics.AnalyticsTracker
import com.microsoft.windowsazure.messaging.NotificationHub
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

open class PushRegistrarImpl(
        val registrarContext: PushRegistry,
        private val asyncScheduler: Scheduler = Schedulers.io()
) : PushResultHandler {

    val hubConfig: PushConfigStore = registrarContext.repository
    val userIdStore: UserIdStore = registrarContext.settings

    /**
     * Returns quietly when the hub name or connection string is missing. Otherwise the removal
     * itself runs later on asyncScheduler.
     */
    override fun onResult(webApp: WebApp) {
        Timber.d("unRegister()")
        if (hubConfig.hubName == null || hubConfig.connectionString == null) {
            Timber.w("Missing notification hub config info")
            return
        }
        val service: NotificationHub =
                registrarContext.register(hubConfig.hubName!!, hubConfig.connectionString!!)
        Completable.fromAction {
            try {
                service.unregisterTemplate("UnilyNotificationTemplate")
            } catch (e: Exception) {
                AnalyticsTracker.tracker.sendError(AnalyticsTracker.AnalyticsEvent.PUSH_UNREGISTER_FAIL, mapOf())
                Timber.e(e)
            }
        }.subscribeOn(asyncScheduler).subscribe()
    }

    @SuppressLint("CheckResult")
    override fun onResultAsync(webApp: WebApp) {
        // Captured once here, before any token arrives, so a later change to userId does not
        // change the tag used below.
        val userTag: String = "user:" + userIdStore.userId
        Timber.d("-")
        if (hubConfig.gcmSenderId == null) {
            Timber.w("Missing gcmSenderId")
            return
        }
        if (hubConfig.hubName == null || hubConfig.connectionString == null) {
            Timber.w("Missing notification hub config info")
            return
        }

        Timber.d("waiting for fcmToken...")

        // Every token the stream emits runs the sequence below once.
        val stream = registrarContext.tokenStream.subscribeOn(asyncScheduler)

        stream.subscribe {
            fcmToken ->

            run {
                Timber.d("... got " + fcmToken)
                Timber.d("hub config: ${hubConfig.hubName}")

                var client: NotificationHub = registrarContext.register(hubConfig.hubName!!, hubConfig.connectionString!!)

                try {
                    logState(fcmToken, userTag)
                    // Without a stored user id nothing is registered for this token.
                    if (userIdStore.userId == null) {
                        return@subscribe
                    }

                    val needToRegister = true

                    Timber.d("userid ok, needToRegister=${needToRegister}")


                    Timber.d("unregistering...")
                    // Removing the named template first lets the register call below start with no
                    // existing template of that name.
                    client.unregisterTemplate("UnilyNotificationTemplate")


                    Timber.d("registering...")
                    // The template fills message and url into both the data and notification
                    // blocks, and the user tag lets sends be aimed at this user.
                    val registration = client.registerTemplate(fcmToken, "UnilyNotificationTemplate", "{\"data\":{\"msg\":\"\$(message)\",\"url\":\"\$(url)\"},\"notification\":{\"msg\":\"\$(message)\",\"url\":\"\$(url)\"}}", userTag)
                    Timber.d("registered " + registration.registrationId)
                } catch (e: Exception) {
                    AnalyticsTracker.tracker.sendError(AnalyticsTracker.AnalyticsEvent.PUSH_REGISTER_FAIL, AnalyticsTracker.createTokenDetail(fcmToken))
                    Timber.e(e)
                }
            }
        }
    }

    private fun logState(fcmToken: String, userTag: String) {

        Timber.d("userId: " + userIdStore.userId)
        Timber.d("userTag: " + userTag)
        Timber.d("fcmToken: " + fcmToken)
    }

}
