/*
 * Turns a stream of finished page URLs into a login signal: once a page the client configuration
 * counts as a background redirect finishes, it watches for a later app page and then fires
 * loginEvent. Each call to bindPageFinishes adds an observer that is never removed.
 */
package com.valnebex.unily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import timber.log.Timber

class AppPageNavigator {

    /**
     * Exposed read-only; bindPageFinishes writes to it through a cast, wrapping each signal in a
     * fresh Event.
     */
    val loginEvent: LiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()

    // bind page finished events to detect a background redirect
    fun bindPageFinishes(
        pageFinishes: LiveData<Event<String>>,
        clientConfiguration: ClientConfiguration
    ) {
        Timber.d("-")

        // after a background redirect, wait for an app page to finish loading
        pageFinishes
            .filter {
                Timber.d("$it ${clientConfiguration.isBackgroundRedirect(it)}")
                clientConfiguration.isBackgroundRedirect(it)
            }.switchMap {
                Timber.d("found login, looking for app page...")
                pageFinishes.filter {
                    Timber.d("app page? $it ${clientConfiguration.isAppPage(it)}")
                    clientConfiguration.isAppPage(it)
                }
            }
            .toLiveEvents().observeForever(Observer<Event<String>> {
                Timber.d("!!!!!! ${it.hasBeenHandled}")
                (loginEvent as MutableLiveEvent<Unit>).value = Event(Unit)
            })
    }
}
