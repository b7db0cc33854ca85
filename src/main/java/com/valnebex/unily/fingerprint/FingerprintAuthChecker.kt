/*
 * Decides from two boolean suppliers whether fingerprint auth can run now or should first be
 * offered for enabling; both suppliers are called afresh on every check, so results follow the
 * current state.
 */
package com.valnebex.unily.fingerprint

import com.github.ajalt.reprint.core.Reprint
import io.reactivex.Single
import timber.log.Timber

class FingerprintAuthChecker(
        private val isFingerprintEnrolled: () -> Boolean = { Reprint.hasFingerprintRegistered() },
        private val isFingerprintAuthEnabled: () -> Boolean,
        doAuth: Single<Boolean> = Single.error(RuntimeException("boom!"))
){

    fun canAuthenticate(): Boolean = isFingerprintEnrolled() && isFingerprintAuthEnabled()

    fun needsEnableAuth(): Boolean {
        Timber.d("${isFingerprintEnrolled()} ${isFingerprintAuthEnabled()}")
        return isFingerprintEnrolled() && !isFingerprintAuthEnabled()
    }
}
