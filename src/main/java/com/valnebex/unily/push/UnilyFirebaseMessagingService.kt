package com.valnebex.unily.push

import com.valnebex.unily.App
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.generic.instance

class UnilyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        l.a.a_2.a("messageId:" + remoteMessage.messageId)
        l.a.a_2.a("messageType:" + remoteMessage.messageType)
        l.a.a_2.a("collapseKey:" + remoteMessage.collapseKey)
        l.a.a_2.a("from:" + remoteMessage.from)
        l.a.a_2.a("to:" + remoteMessage.to)
        l.a.a_2.a("data:" + remoteMessage.data)
        l.a.a_2.a("notification:" + remoteMessage.notification)
        l.a.a_2.a("priority" + remoteMessage.priority)
        l.a.a_2.a("sentTime:" + remoteMessage.sentTime)
        l.a.a_2.a("ttl:" + remoteMessage.ttl)

        // Resolved from the app's container for each message.
        val notifier: PushNotifier by App.instance.instance()

        // Both keys match the data section of the registration template; a null url makes
        // showNotification return without posting.
        val msg: String? = remoteMessage.data["msg"]
        val url: String? = remoteMessage.data["url"]

        // The message id becomes the notification tag.
        notifier.showNotification(msg, url, remoteMessage.messageId)
    }
}
