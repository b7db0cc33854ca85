/*
 * Base for view models that launch coroutines in their own scope and push values into LiveData
 * they expose as read-only. The post helpers cast back to MutableLiveData and use postValue, so
 * they can be called from the IO threads these coroutines run on.
 */
package com.valnebex.unily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Coroutines launched here run on the IO dispatcher under one shared job, cancelled when the view
 * model is cleared.
 */
open class BaseViewModel : ViewModel(), CoroutineScope {

    private val job = Job()

    override fun onCleared() {
        job.cancel()
    }

    protected fun postEvent(liveEvent : LiveData<Event<Unit>>) {
        postEventValue(liveEvent, Unit)
    }

    protected fun <T> postEventValue(liveEvent: LiveData<Event<T>>, value : T) {
        Timber.d(value.toString())
        // Throws ClassCastException if the LiveData passed in is not mutable.
        liveEvent as MutableLiveData<Event<T>>
        liveEvent.postValue(Event(value))
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    protected fun <T> postValue(liveData: LiveData<T>, value : T) {
        liveData as MutableLiveData<T>
        liveData.postValue(value)
    }

}
