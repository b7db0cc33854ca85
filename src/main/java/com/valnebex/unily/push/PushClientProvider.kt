/*
 * Supplies push setup pieces for one Android context: notification hubs built per call, settings
 * and config stores created once, and the device token as an Rx Single taken from the Firebase
 * instance ID task.
 */
package com.valnebex.unily.push

import android.content.Context
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.UserIdStore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.microsoft.windowsazure.messaging.NotificationHub
import io.reactivex.Single
import io.reactivex.functions.Function

class PushClientProvider(private val context: Context,
                         private val firebaseInstanceId: FirebaseInstanceId) : PushRegistry {

    override fun register(name: String, connectionString: String): NotificationHub {
        return NotificationHub(name, connectionString, context);
    }

    /**
     * Built during construction, so every getSettings call returns this same instance.
     */
    private val settings = UserIdStore.create(context)
    private val repository = PushConfigStore(context)

    override fun getSettings() = settings

    override fun getRepository() = repository

    override fun getTokenStream(): Single<String> =
        firebaseInstanceId.instanceId.asSingle().map(PushTokenMapper)

    private object PushTokenMapper : Function<InstanceIdResult, String> {
        override fun apply(it: InstanceIdResult) = it.token
    }
}
