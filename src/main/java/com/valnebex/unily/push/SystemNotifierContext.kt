/*
 * Supplies the Android notification pieces PushNotifier uses. Intents are built through
 * IntentFactory, while notifications, channels and PendingIntents come from the framework using
 * the held Context.
 */
package com.valnebex.unily.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.valnebex.unily.IntentFactory

class SystemNotifierContext(private val context: Context, private val intentFactory: IntentFactory) : NotificationFactory {
    /**
     * Looked up once at construction and returned by every getNotificationManager call.
     */
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun getNotificationManager() = notificationManager

    override fun createBuilder(channelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
    }

    override fun createIntent(): Intent {
        return intentFactory.createDefaultIntent()
    }

    override fun createPendingIntent(requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent, flags)
    }

    /**
     * NotificationChannel exists only on API 26 and up, and PushNotifier calls this only behind
     * that version check.
     */
    override fun createChannel(channelId: String, name: String, importance: Int): NotificationChannel {
        return NotificationChannel(channelId, name, importance)
    }

    /**
     * Parses the string into a Uri and asks for an ACTION_VIEW intent on it.
     */
    override fun createActionIntent(uri: String): Intent {
        return intentFactory.createActionIntent(Intent.ACTION_VIEW, Uri.parse(uri))
    }
}
