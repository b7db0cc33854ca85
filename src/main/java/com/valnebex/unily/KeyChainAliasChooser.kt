package com.valnebex.unily

import android.app.Activity
import android.security.KeyChainAliasCallback
import android.webkit.ClientCertRequest
import timber.log.Timber

/**
 * Answers a page's client-certificate request with the key and chain of the alias the user picks.
 */
class KeyChainAliasChooser(private val clientCertProvider: ClientCertProvider) {

    fun handleCertificateRequest(activity: Activity, request: ClientCertRequest) {
        clientCertProvider.chooseClientCertificate(activity, KeyChainAliasCallback { alias ->
            Timber.d("alias: $alias")
            // No alias chosen: the page goes on without a certificate.
            if (alias == null) {
                request.cancel()
            } else {
                // The KeyChain lookups block, so they run off the main thread.
                Thread {
                    try {
                        request.proceed(clientCertProvider.getPrivateKey(activity, alias), clientCertProvider.getCertificateChain(activity, alias))
                    } catch (e: Exception) {
                        // KeyChainException or InterruptedException: the alias can't be read.
                        Timber.e(e)
                        request.cancel()
                    }
                }.start()
            }
        }, request)
    }
}
