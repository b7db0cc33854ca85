/*
 * Records a START analytics event describing the launch state: notification permission and
 * importance, connectivity, the launch URI and whether the configuration treats it as external.
 * All values are sent as strings through the shared tracker.
 */
package com.valnebex.unily.analytics

import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.valnebex.unily.ClientConfig
import com.valnebex.unily.ClientConfiguration

class StartTracker(
    private val notificationManagerCompat: NotificationManagerCompat,
    private val connectivityChecker: ClientConfig
) {
    fun trackStart(clientConfiguration: ClientConfiguration, uri: Uri?, clientCode: String) {
        // A null uri skips the check and yields false, so isExternalUrl is "false" while url is
        // null.
        val isExternalUrl = uri?.toString()?.let { url -> clientConfiguration.isExternalUrl(url) } ?: false
        AnalyticsTracker.tracker.track(AnalyticsTracker.AnalyticsEvent.START, mapOf<String, String?>(
            "clientCode" to clientCode,
            "isPnEnabled" to notificationManagerCompat.areNotificationsEnabled().toString(),
            "pnImportance" to notificationManagerCompat.importance.toString(),
            "isOffline" to (!connectivityChecker.isConnected()).toString(),
            "url" to uri?.toString(),
            "isExternalUrl" to isExternalUrl.toString()
        ))
    }
}
