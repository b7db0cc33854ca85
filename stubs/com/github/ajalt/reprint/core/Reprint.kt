// Stands in for Reprint (a fingerprint library no registry serves): hands on to Android's
// FingerprintManager.
package com.github.ajalt.reprint.core

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

object Reprint {
    internal var context: Context? = null
    internal var logger: Logger? = null

    // False before initialize, as with no fingerprint module.
    fun hasFingerprintRegistered() = fingerprintManager()?.let { it.isHardwareDetected && it.hasEnrolledFingerprints() } ?: false

    fun initialize(context: Context, logger: Logger) {
        this.context = context.applicationContext
        this.logger = logger
    }

    internal fun fingerprintManager() = context?.getSystemService(FingerprintManager::class.java)

    interface Logger {
        fun log(message: String)
        fun logException(throwable: Throwable, message: String)
    }
}
