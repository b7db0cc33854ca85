package com.valnebex.unily.fingerprint

import c.a.a.b.a.d_2
import io.reactivex.Single
import timber.log.Timber

class FingerprintAuthChecker(
        private val isFingerprintEnrolled: () -> Boolean = { d_2.c() },
        private val isFingerprintAuthEnabled: () -> Boolean,
        doAuth: Single<Boolean> = Single.error(RuntimeException("boom!"))
){

    // && short-circuits, so the setting is never read when nothing is enrolled.
    fun canAuthenticate(): Boolean = isFingerprintEnrolled() && isFingerprintAuthEnabled()

    // True only when something is enrolled but the setting is off.
    fun needsEnableAuth(): Boolean {
        Timber.d("${isFingerprintEnrolled()} ${isFingerprintAuthEnabled()}")
        return isFingerprintEnrolled() && !isFingerprintAuthEnabled()
    }
}
