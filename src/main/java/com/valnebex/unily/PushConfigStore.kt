/*
 * Holds the push notification hub name, the hub connection string and the sender id as nullable
 * strings. The invoke operator lets callers write PushConfigStore(context) and returns an
 * implementation whose three properties are each delegated to g_2 with a fixed key. hubName and
 * connectionString are read-only aliases of the first two.
 */
package com.valnebex.unily

import android.content.Context
import c.a.c.a.a.d_2
import c.a.c.a.a.g_2

interface PushConfigStore {
    var notificationHubName: String?
    var notificationHubConnectionString: String?
    var gcmSenderId: String?

    // The names PushRegistrarImpl reads the hub settings by.
    val hubName: String? get() = notificationHubName
    val connectionString: String? get() = notificationHubConnectionString

    companion object {
        // Each value is persisted under its own preference key.
        operator fun invoke(context: Context): PushConfigStore = object : PushConfigStore {
            override var notificationHubName: String? by g_2(d_2(String::class.java), context,
                    "PushConfigStore.notificationHubName")
            override var notificationHubConnectionString: String? by g_2(d_2(String::class.java), context,
                    "PushConfigStore.notificationHubConnectionString")
            override var gcmSenderId: String? by g_2(d_2(String::class.java), context,
                    "PushConfigStore.gcmSenderId")
        }
    }
}
