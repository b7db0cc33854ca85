package com.valnebex.unily.push

import android.annotation.SuppressLint
import c.e.d.a.i_2
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.UserIdStore
import com.valnebex.unily.WebApp
import com.valnebex.unily.analytics.AnalyticsTracker
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

open class PushRegistrarImpl(
        val registrarContext: PushRegistry,
        private val asyncScheduler: Scheduler = Schedulers.io()
) : PushResultHandler {

    val hubConfig: PushConfigStore = registrarContext.repository
    val userIdStore: UserIdStore = registrarContext.settings

    override fun onResult(webApp: WebApp) {
        l.a.a_2.a("unRegister()")
        if (hubConfig.hubName == null || hubConfig.connectionString == null) {
            l.a.a_2.f("Missing notification hub config info")
            return
        }
        val service: i_2 =
                registrarContext.register(hubConfig.hubName!!, hubConfig.connectionString!!)
        Completable.fromAction {
            try {
                service.l("UnilyNotificationTemplate")
            } catch (e: Exception) {
                AnalyticsTracker.tracker.sendError(AnalyticsTracker.AnalyticsEvent.PUSH_UNREGISTER_FAIL, mapOf())
                l.a.a_2.d(e)
            }
        }.subscribeOn(asyncScheduler).subscribe()
    }

    @SuppressLint("CheckResult")
    override fun onResultAsync(webApp: WebApp) {
        val userTag: String = "user:" + userIdStore.userId
        l.a.a_2.a("-")
        if (hubConfig.gcmSenderId == null) {
            l.a.a_2.f("Missing gcmSenderId")
            return
        }
        if (hubConfig.hubName == null || hubConfig.connectionString == null) {
            l.a.a_2.f("Missing notification hub config info")
            return
        }

        l.a.a_2.a("waiting for fcmToken...")

        val stream = registrarContext.tokenStream.subscribeOn(asyncScheduler)

        stream.subscribe {
            fcmToken ->

            run {
                l.a.a_2.a("... got " + fcmToken)
                l.a.a_2.a("hub config: ${hubConfig.hubName}")

                var client: i_2 = registrarContext.register(hubConfig.hubName!!, hubConfig.connectionString!!)

                try {
                    logState(fcmToken, userTag)
                    if (userIdStore.userId == null) {
                        return@subscribe
                    }

                    val needToRegister = true

                    l.a.a_2.a("userid ok, needToRegister=${needToRegister}")


                    l.a.a_2.a("unregistering...")
                    client.l("UnilyNotificationTemplate")


                    l.a.a_2.a("registering...")
                    val registration = client.e(fcmToken, "UnilyNotificationTemplate", "{\"data\":{\"msg\":\"\$(message)\",\"url\":\"\$(url)\"},\"notification\":{\"msg\":\"\$(message)\",\"url\":\"\$(url)\"}}", userTag)
                    l.a.a_2.a("registered " + registration.l())
                } catch (e: Exception) {
                    AnalyticsTracker.tracker.sendError(AnalyticsTracker.AnalyticsEvent.PUSH_REGISTER_FAIL, AnalyticsTracker.createTokenDetail(fcmToken))
                    l.a.a_2.d(e)
                }
            }
        }
    }

    private fun logState(fcmToken: String, userTag: String) {

        l.a.a_2.a("userId: " + userIdStore.userId)
        l.a.a_2.a("userTag: " + userTag)
        l.a.a_2.a("fcmToken: " + fcmToken)
    }

}
