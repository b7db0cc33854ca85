package com.valnebex.unily.push

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import timber.log.Timber

/**
 * Convert a task into an Rx single.
 */
fun <T> Task<T>.asSingle(): Single<T> =
        Single.create {
            // Successful values go to it.onSuccess. The failure lambda below passes its argument
            // only to Timber.d, never to the emitter.
            addOnSuccessListener(OnSuccessListener<T> { t -> it.onSuccess(t) })
            addOnFailureListener { e -> Timber.d(e)}
        }
