/*
 * Drives the startup screen by joining a client-code view model and a config view model. Each new
 * client-code event is submitted to the config view model once, and its result stream is exposed
 * as clientConfig. Error, close and retry signals pass through as one-time events. A mediator
 * derives the loading flag: each loading change starts a delayed coroutine that posts true only if
 * it is still active afterwards, while any result or error cancels that coroutine and sets loading
 * to false.
 */
package com.valnebex.unily.clientcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.postEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartupViewModel(
    private val clientCodeViewModel: ClientCodeViewModel,
    private val clientConfigViewModel: ConfigViewModel,
    private val delayer: () -> Job = { startDelay() }
) : BaseViewModel() {

    companion object {
        /**
         * Runs in GlobalScope, so the wait is not tied to this view model's lifecycle; it simply
         * completes after 2000 ms.
         */
        fun startDelay() = GlobalScope.launch {
            delay(2000)
        }
    }

    val clientConfig = Transformations.switchMap(clientCodeViewModel.clientCodeLiveData) {
        // getContentIfNotHandled submits a given client-code event at most once, but the config
        // result stream is returned whether or not a submission happened.
        it.getContentIfNotHandled()?.run {
            clientConfigViewModel.submitClientCode(this)
        }
        clientConfigViewModel.resultLiveData
    }
    val errorMessageEvents: LiveData<OneTimeEvent<Int>> = clientConfigViewModel.errorLiveData
    val configUpdates = clientConfigViewModel.closeEventLiveData
    val missingCodeEvents = clientCodeViewModel.closeEventLiveData
    private val retryTrigger = MutableLiveData<OneTimeEvent<Unit>>()
    val retryEvents: LiveData<OneTimeEvent<Unit>> get() = retryTrigger
    fun triggerRetry() {
        retryTrigger.postEvent()
    }

    fun submitClientCode() {
        // peekContent ignores the handled flag, so the last code is resubmitted even after
        // clientConfig has consumed it; nothing happens if no code has arrived yet.
        clientCodeViewModel.clientCodeLiveData.value?.peekContent()?.run {
            clientConfigViewModel.submitClientCode(this)
        }
    }

    private val mutableLoading = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading

    init {
        mutableLoading.addSource(clientConfigViewModel.loadingLiveData, LoadingObserver())
        mutableLoading.addSource(clientConfigViewModel.resultLiveData, CancelOnUpdateObserver(this::cancelJob))
        mutableLoading.addSource(clientConfigViewModel.errorLiveData, CancelOnReadyObserver(this::cancelJob))
    }

    // Reports loading only once the delayer has finished while the request is still pending.
    private inner class LoadingObserver : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            delayedJob = launch {
                val loading = delayer()
                loading.join()
                // cancelJob cancels delayedJob, so a result or error that arrives during the wait
                // keeps loading from being posted as true.
                if (delayedJob?.isActive == true) {
                    mutableLoading.postValue(true)
                }
            }
        }
    }

    private class CancelOnUpdateObserver(val cancel: () -> Unit) : Observer<OneTimeEvent<*>> {
        override fun onChanged(t: OneTimeEvent<*>?) {
            cancel()
        }
    }

    private class CancelOnReadyObserver(val cancel: () -> Unit) : Observer<OneTimeEvent<*>> {
        override fun onChanged(t: OneTimeEvent<*>?) {
            cancel()
        }
    }

    private var delayedJob: Job? = null
    private fun cancelJob() {
        delayedJob?.cancel()
        // Uses setValue, so cancelJob must run on the main thread, as LiveData observer callbacks
        // do.
        mutableLoading.value = false
    }
}
