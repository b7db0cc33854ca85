package com.valnebex.unily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap

class AppPageNavigator {

    /**
     * Exposed read-only. Only bindPageFinishes writes to it.
     */
    val loginEvent: LiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()

    // bind page finished events to detect a background redirect
    fun bindPageFinishes(
        pageFinishes: LiveData<Event<String>>,
        clientConfiguration: ClientConfiguration
    ) {
        l.a.a_2.a("-")

        // after a background redirect, wait for an app page to finish loading
        pageFinishes
            .filter {
                l.a.a_2.a("$it ${clientConfiguration.isBackgroundRedirect(it)}")
                clientConfiguration.isBackgroundRedirect(it)
            }.switchMap {
                l.a.a_2.a("found login, looking for app page...")
                pageFinishes.filter {
                    l.a.a_2.a("app page? $it ${clientConfiguration.isAppPage(it)}")
                    clientConfiguration.isAppPage(it)
                }
            }
            .toLiveEvents().observeForever(Observer<Event<String>> {
                // Every matching app page finish sets a new event, whether or not the earlier one
                // was handled.
                l.a.a_2.a("!!!!!! ${it.hasBeenHandled}")
                (loginEvent as MutableLiveEvent<Unit>).value = Event(Unit)
            })
    }
}
