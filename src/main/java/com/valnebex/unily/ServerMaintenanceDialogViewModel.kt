package com.valnebex.unily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Shared by the web screen and its server-maintenance dialog: the message the dialog shows and
 * the choice made in it.
 */
class ServerMaintenanceDialogViewModel(val message: String?) : BaseViewModel() {

    val closeEvents: LiveData<Event<Unit>> = MutableLiveData()

    val logoutEvents: LiveData<Event<Unit>> = MutableLiveData()

    fun close() = postEvent(closeEvents)

    fun logout() = postEvent(logoutEvents)
}
