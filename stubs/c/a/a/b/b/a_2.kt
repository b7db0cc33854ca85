// Stands in for RxReprint (obfuscated c.a.a.b.b.a_2; a = authenticate): a fingerprint scan through
// Android's FingerprintManager as a Flowable of results.
package c.a.a.b.b

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import c.a.a.b.a.c_2
import c.a.a.b.a.d
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

object a_2 {
    // Emits NONFATAL_FAILURE for each recoverable failure, then SUCCESS or FATAL_FAILURE and
    // completes; cancelling the subscription cancels the scan.
    fun a(): Flowable<c_2> = Flowable.create({ emitter ->
        val manager = d.fingerprintManager()
        if (manager == null) {
            emitter.onNext(c_2(c_2.a_2.FATAL_FAILURE, "Fingerprint not available"))
            emitter.onComplete()
            return@create
        }
        val cancel = CancellationSignal()
        emitter.setCancellable { cancel.cancel() }
        manager.authenticate(null, cancel, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                emitter.onNext(c_2(c_2.a_2.SUCCESS, null))
                emitter.onComplete()
            }

            override fun onAuthenticationFailed() {
                emitter.onNext(c_2(c_2.a_2.NONFATAL_FAILURE, "Fingerprint not recognized"))
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                emitter.onNext(c_2(c_2.a_2.NONFATAL_FAILURE, helpString))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                d.logger?.a("Fingerprint error $errorCode: $errString")
                emitter.onNext(c_2(c_2.a_2.FATAL_FAILURE, errString))
                emitter.onComplete()
            }
        }, null)
    }, BackpressureStrategy.LATEST)
}
