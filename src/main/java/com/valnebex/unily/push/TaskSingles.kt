package com.valnebex.unily.push

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import l.a.a_2

/**
 * Convert a task into an Rx single.
 */
fun <T> Task<T>.asSingle(): Single<T> =
        Single.create {
            // Successful values go to it.onSuccess. The failure lambda below passes its argument
            // only to a_2.b, never to the emitter.
            addOnSuccessListener(OnSuccessListener<T> { t -> it.onSuccess(t) })
            addOnFailureListener { e -> a_2.b(e)}
        }
