package com.valnebex.unily.push

import android.content.Context
import c.e.d.a.i_2
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.UserIdStore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import d.a.c0.e_2
import d.a.t

class PushClientProvider(private val context: Context,
                         private val firebaseInstanceId: FirebaseInstanceId) : PushRegistry {

    override fun register(name: String, connectionString: String): i_2 {
        return i_2(name, connectionString, context);
    }

    /**
     * Both stores are read once, when this provider is constructed.
     */
    override val settings = PushConfigStore.get(context)
    override val registrations = UserIdStore.get(context)

    override val tokenStream: t<String>
        get() = firebaseInstanceId.instanceId.asSingle().o(PushTokenMapper)

    /**
     * Keeps only the token string from the result.
     */
    private object PushTokenMapper : e_2<InstanceIdResult, String> {
        override fun apply(it: InstanceIdResult) = it.token
    }
}
