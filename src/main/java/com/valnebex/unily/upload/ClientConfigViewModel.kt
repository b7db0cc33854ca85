/*
 * Applies a client configuration: it stores the push notification settings in pushConfigStore and
 * posts one-shot LiveData events for the user agent, the status bar style, and either a
 * fingerprint prompt or the page to load. Observers receive each event once through OneTimeEvent.
 * The fingerprint check decides which of the last two events is posted.
 */
package com.valnebex.unily.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.fingerprint.FingerprintAuthChecker

class ClientConfigViewModel(
        private val pushConfigStore: PushConfigStore,
        private val fingerprintRequired: FingerprintAuthChecker
) : BaseViewModel() {

    val userAgent: LiveData<OneTimeEvent<String>> = MutableLiveData()
    val darkStatusBar: LiveData<OneTimeEvent<Boolean>> = MutableLiveData()
    val loadPageEvents: LiveData<OneTimeEvent<String>> = MutableLiveData()
    val fingerprintAuthEvents: LiveData<OneTimeEvent<Unit>> = MutableLiveData()

    fun setClientConfiguration(clientConfiguration: ClientConfiguration) {
        val customAgent = clientConfiguration.customUserAgent
        // A null or empty customUserAgent leaves the user agent unchanged.
        if (customAgent?.isNotEmpty() == true) {
            postEventValue(userAgent, customAgent)
        }
        pushConfigStore.notificationHubName = clientConfiguration.notificationHubName
        pushConfigStore.notificationHubConnectionString = clientConfiguration.notificationHubConnectionString
        pushConfigStore.gcmSenderId = clientConfiguration.gCMSenderId

        postEventValue(darkStatusBar, clientConfiguration.isLightStatusBar)

        // When canAuthenticate() is true, only the fingerprint event is posted and applicationUrl
        // is not sent, so this call posts no page load event.
        if (fingerprintRequired.canAuthenticate()) {
            postEvent(fingerprintAuthEvents)
        } else {
            postEventValue(loadPageEvents, clientConfiguration.applicationUrl)
        }
    }
}
