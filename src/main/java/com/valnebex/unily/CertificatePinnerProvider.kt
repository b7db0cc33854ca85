package com.valnebex.unily

import okhttp3.CertificatePinner

class CertificatePinnerProvider {
    fun createCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder()
            .apply {
                // Two pins for one host pattern. A chain matching either pin is accepted.
                add(pinnedHostPattern(), "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                add(pinnedHostPattern(), "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
            }.build()
    }

    // The pins are the configuration service's, on the host AppConfig names.
    private fun pinnedHostPattern() = AppConfig.getAppConfigHost()
}
