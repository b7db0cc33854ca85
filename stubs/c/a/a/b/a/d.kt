// Stands in for Reprint (obfuscated c.a.a.b.a.d = d_2; a fingerprint library no registry serves):
// hands on to Android's FingerprintManager.
package c.a.a.b.a

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

typealias d_2 = d

object d {
    internal var context: Context? = null
    internal var logger: a? = null

    // hasFingerprintRegistered: false before initialize, as with no fingerprint module.
    fun c() = fingerprintManager()?.let { it.isHardwareDetected && it.hasEnrolledFingerprints() } ?: false

    // initialize
    fun d(context: Context, logger: a) {
        this.context = context.applicationContext
        this.logger = logger
    }

    internal fun fingerprintManager() = context?.getSystemService(FingerprintManager::class.java)

    // Reprint.Logger: a = log, b = logException
    interface a {
        fun a(message: String)
        fun b(throwable: Throwable, message: String)
    }
}
