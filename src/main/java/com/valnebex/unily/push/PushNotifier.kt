/*
 * Turns a push payload into a system notification, but only while the app is in the background.
 * showNotification first checks the URL and the foreground state, then builds a tap intent from
 * the URL and wraps it in a one-shot PendingIntent. On Android O and later it creates the default
 * channel before posting an auto-cancelling notification under the given tag.
 */
package com.valnebex.unily.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import org.kodein.di.generic.instance
import timber.log.Timber

class PushNotifier(
        private val context: Context,
        private val notifierContext: NotificationFactory,
        private val pnUrlValidator: UrlValidator,
        private val pnUrlFixer: UrlFixer) {

    /**
     * A URL the validator accepts is loaded into the app's default intent with CLEAR_TOP. Any
     * other URL is given an https scheme if it lacks one and is opened as a view action.
     */
    private fun buildIntent(url: String): Intent {
        return if (pnUrlValidator.isValidUrl(url)) {
            notifierContext.createIntent().also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.data = Uri.parse(url)
            }
        } else {
            notifierContext.createActionIntent(pnUrlFixer.ensureHttps(url))
        }
    }

    fun showNotification(msg: String?, url: String?, tag: String?) {

        if (url == null) return

        val appState: App.AppState by App.instance.instance()

        if (appState.isForeground) {
            Timber.d(" app in foreground - dropping PN")
            return
        }

        Timber.d("$msg, $url, $tag")
        val intent = buildIntent(url)

        val notificationManager: NotificationManager = notifierContext.notificationManager
        // The truncated current time gives a request code that usually differs between calls, so
        // PendingIntents for separate messages are not matched as the same one.
        val requestID = System.currentTimeMillis().toInt()
        val flags = PendingIntent.FLAG_ONE_SHOT
        val pendingIntent: PendingIntent = notifierContext.createPendingIntent(requestID, intent, flags)
        val channelId = "default"
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = context.getString(R.string.default_notification_channel_name)
            notificationManager.createNotificationChannel(
                    notifierContext.createChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val notificationBuilder = notifierContext.createBuilder(channelId).also {
            it.setSmallIcon(R.drawable.ic_notification)
            it.setContentText(msg)
            it.setContentIntent(pendingIntent)
        }

        val notification = notificationBuilder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // The id is always 1, so the tag alone keeps notifications apart, and posting again with
        // the same tag replaces the earlier one.
        notificationManager.notify(tag, 1, notification)
    }

}
