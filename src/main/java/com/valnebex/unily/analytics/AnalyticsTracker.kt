/*
 * Sends named analytics events with string detail maps to a sink. The default sink logs each event
 * through Timber, then forwards it to App Center Analytics. One shared instance is reached through
 * the companion's tracker property. sendError and track both end in send, which records under the
 * enum constant's name.
 */
package com.valnebex.unily.analytics

import com.microsoft.appcenter.analytics.Analytics
import timber.log.Timber

open class AnalyticsTracker {
    private var sink: AnalyticsSink = AppCenterSink()
    fun send(tag: AnalyticsEvent, detail: Map<String, String?>) = sink.record(tag.name, detail)
    /**
     * Plus on a map overwrites an existing "error" entry, so the sent map always carries "error" =
     * "true".
     */
    open fun sendError(tag: AnalyticsEvent, detail: Map<String, String?>) = send(tag, detail + ("error" to "true"))
    open fun track(tag: AnalyticsEvent, detail: Map<String, String?>) = send(tag, detail)

    @Suppress("unused")
    enum class AnalyticsEvent {
        PUSH_REGISTER_FAIL, PUSH_UNREGISTER_FAIL, START, START_SHARING, OPEN_EXTERNAL_URL, ERROR_DIALOG
    }

    private class AppCenterSink : AnalyticsSink {
        override fun record(name: String, detail: Map<String, String?>) {
            Timber.d("$name : $detail")
            Analytics.trackEvent(name, detail)
        }
    }

    interface AnalyticsSink {
        fun record(name: String, detail: Map<String, String?>)
    }

    companion object {
        /**
         * A null token still produces the key, mapped to null.
         */
        fun createTokenDetail(token: String?) = mapOf("deviceToken" to token)
        private var instance = AnalyticsTracker()
        val tracker: AnalyticsTracker
            get() = instance
    }
}
