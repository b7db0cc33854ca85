/*
 * Receives Firebase messages, logs their fields, and hands the data payload's msg and url to
 * PushNotifier with the message id as the tag.
 */
package com.valnebex.unily.push

import com.valnebex.unily.App
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.generic.instance
import timber.log.Timber

class UnilyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Timber.d("messageId:" + remoteMessage.messageId)
        Timber.d("messageType:" + remoteMessage.messageType)
        Timber.d("collapseKey:" + remoteMessage.collapseKey)
        Timber.d("from:" + remoteMessage.from)
        Timber.d("to:" + remoteMessage.to)
        Timber.d("data:" + remoteMessage.data)
        Timber.d("notification:" + remoteMessage.notification)
        Timber.d("priority" + remoteMessage.priority)
        Timber.d("sentTime:" + remoteMessage.sentTime)
        Timber.d("ttl:" + remoteMessage.ttl)

        // Resolved from the app's dependency container on each message.
        val notifier: PushNotifier by App.instance.instance()

        // Both keys are read from the data map, and a missing url makes showNotification post
        // nothing.
        val msg: String? = remoteMessage.data["msg"]
        val url: String? = remoteMessage.data["url"]

        // Distinct message ids keep notifications from replacing one another.
        notifier.showNotification(msg, url, remoteMessage.messageId)
    }
}
