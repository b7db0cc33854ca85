/*
 * Runs one fingerprint authentication and splits its results into two LiveData streams. The
 * authenticate flowable is published once, so authSuccess and errorMessages share one upstream
 * session. That session starts only when startAuth connects it, and onCleared disposes the
 * connection.
 */
package com.valnebex.unily.fingerprint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.ajalt.reprint.core.AuthenticationResult
import com.github.ajalt.reprint.core.AuthenticationResult.Status
import com.github.ajalt.reprint.rxjava2.RxReprint
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.postEventValue
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.flowables.ConnectableFlowable

class FingerprintViewModel(
        authenticate: () -> Flowable<AuthenticationResult> = { RxReprint.authenticate() }
) : BaseViewModel() {

    val enabledData: LiveData<OneTimeEvent<Boolean>> = MutableLiveData()

    val errorData: LiveData<OneTimeEvent<CharSequence>> = MutableLiveData()

    private val authConnectable: ConnectableFlowable<AuthenticationResult> =
            authenticate().publish()

    // Holds the connection returned by connect, not the two downstream subscriptions.
    private var disposable: Disposable? = null

    override fun onCleared() {
        disposable?.dispose()
    }

    fun disableFingerprint() {
        enabledData.postEventValue(false)
    }

    // For results NONFATAL_FAILURE, NONFATAL_FAILURE, SUCCESS, errorData receives two messages and
    // enabledData receives true once.
    fun startAuth() {
        disposable = authConnectable.connect()
        authSuccess().subscribe { success -> enabledData.postEventValue(success) }
        errorMessages().subscribe { errorData.postEventValue(it) }
    }

    // Skips non-fatal failures and takes the first remaining result: SUCCESS maps to true and any
    // other status maps to false.
    private fun authSuccess(): Single<Boolean> =
            authConnectable.filter { it.status != Status.NONFATAL_FAILURE }
                    .firstOrError()
                    .map { it.status == Status.SUCCESS }

    // Each NONFATAL_FAILURE result's errorMessage goes to errorData, and the attempt continues.
    private fun errorMessages(): Flowable<CharSequence> =
            authConnectable.filter { it.status == Status.NONFATAL_FAILURE }
                    .map { it.errorMessage }
}
