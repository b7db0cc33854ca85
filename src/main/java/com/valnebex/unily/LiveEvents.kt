package com.valnebex.unily

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * The names the view models use for OneTimeEvent and its LiveData, and the LiveData helpers they
 * and their activities call.
 */
typealias Event<T> = OneTimeEvent<T>

typealias MutableLiveEvent<T> = MutableLiveData<Event<T>>

// A plain value is handed on each time it is set, null excepted.
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: Observer<T>) =
    observe(owner, Observer { it?.let { observer.onChanged(it) } })

// An event's content is handed on once, to the first observer that sees it.
@JvmName("observeNonNullEvent")
fun <T> LiveData<Event<T>>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { it?.getContentIfNotHandled()?.let(observer) })

fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, observer: Observer<T>) = observeNonNull(owner, observer)

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) = observeNonNull(owner, observer)

// Each value becomes a new event.
fun <T> LiveData<T>.asEvents(): LiveData<Event<T>> = Transformations.map(this) { Event(it) }

// Each event is wrapped anew, so handling it here does not hide it from the source's observers.
fun <T> LiveData<Event<T>>.toLiveEvents(): LiveData<Event<T>> = Transformations.map(this) { Event(it.peekContent()) }

// Passes on the events whose content matches, without handling them.
fun <T> LiveData<Event<T>>.filter(predicate: (T) -> Boolean): LiveData<Event<T>> =
    MediatorLiveData<Event<T>>().also { result ->
        result.addSource(this) { if (predicate(it.peekContent())) result.value = it }
    }

// Observes for as long as the LiveData lives, for holders that have no lifecycle.
fun <T> LiveData<T>.bind(observer: (T) -> Unit) = observeForever { observer(it) }

fun <T> LiveData<Event<T>>.postEventValue(value: T) = (this as MutableLiveData<Event<T>>).postValue(Event(value))

fun LiveData<Event<Unit>>.postEvent() = postEventValue(Unit)

fun <T> LiveData<T>.postValue(value: T) = (this as MutableLiveData<T>).postValue(value)

// One LiveData per outcome: passes on the events whose content the predicate accepts (FingerprintDialog).
fun <T> LiveData<Event<T>>.map(predicate: (T) -> Boolean) = filter(predicate)
