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

    val title: LiveData<String> = MutableLiveData()
    val progressVisible: LiveData<Boolean> = MutableLiveData()
    val clientCodeError: LiveData<OneTimeEvent<String>> = MutableLiveData()
    val fingerprintError: LiveData<OneTimeEvent<Unit>> = MutableLiveData()

    fun applyConfiguration(clientConfiguration: ClientConfiguration) {
        val customAgent = clientConfiguration.customUserAgent
        // A null or empty customUserAgent leaves the title unchanged.
        if (customAgent?.isNotEmpty() == true) {
            title.postValue(customAgent)
        }
        // All push settings are saved before either event below is posted.
        pushConfigStore.saveNotificationHubName(clientConfiguration.notificationHubName)
        pushConfigStore.saveNotificationHubConnectionString(clientConfiguration.notificationHubConnectionString)
        pushConfigStore.saveGcmSenderId(clientConfiguration.gcmSenderId)

        progressVisible.postValue(clientConfiguration.isLightStatusBar)

        // Exactly one of the two events is posted on each call.
        if (fingerprintRequired.canAuthenticate()) {
            fingerprintError.postEvent()
        } else {
            clientCodeError.postEventValue(clientConfiguration.applicationUrl)
        }
    }
}
