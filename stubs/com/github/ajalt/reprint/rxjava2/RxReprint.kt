// Stands in for Reprint's RxReprint (a fingerprint library no registry serves): a fingerprint scan
// through Android's FingerprintManager as a Flowable of results.
package com.github.ajalt.reprint.rxjava2

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import com.github.ajalt.reprint.core.AuthenticationResult
import com.github.ajalt.reprint.core.AuthenticationResult.Status
import com.github.ajalt.reprint.core.Reprint
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

object RxReprint {
    // Emits NONFATAL_FAILURE for each recoverable failure, then SUCCESS or FATAL_FAILURE and
    // completes; cancelling the subscription cancels the scan.
    fun authenticate(): Flowable<AuthenticationResult> = Flowable.create({ emitter ->
        val manager = Reprint.fingerprintManager()
        if (manager == null) {
            emitter.onNext(AuthenticationResult(Status.FATAL_FAILURE, "Fingerprint not available"))
            emitter.onComplete()
            return@create
        }
        val cancel = CancellationSignal()
        emitter.setCancellable { cancel.cancel() }
        manager.authenticate(null, cancel, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                emitter.onNext(AuthenticationResult(Status.SUCCESS, null))
                emitter.onComplete()
            }

            override fun onAuthenticationFailed() {
                emitter.onNext(AuthenticationResult(Status.NONFATAL_FAILURE, "Fingerprint not recognized"))
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                emitter.onNext(AuthenticationResult(Status.NONFATAL_FAILURE, helpString))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                Reprint.logger?.log("Fingerprint error $errorCode: $errString")
                emitter.onNext(AuthenticationResult(Status.FATAL_FAILURE, errString))
                emitter.onComplete()
            }
        }, null)
    }, BackpressureStrategy.LATEST)
}
