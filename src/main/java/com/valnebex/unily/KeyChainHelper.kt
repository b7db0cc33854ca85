/*
 * Answers WebView client-certificate requests through the Android KeyChain. The user first picks
 * an alias in the system picker, and that alias then yields the private key and the certificate
 * chain.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.Context
import android.security.KeyChain
import android.security.KeyChainAliasCallback
import android.webkit.ClientCertRequest
import java.security.PrivateKey
import java.security.cert.X509Certificate

object KeyChainHelper : ClientCertProvider {

  override fun getPrivateKey(context: Context, alias: String): PrivateKey? {
    return KeyChain.getPrivateKey(context, alias)
  }

  override fun chooseClientCertificate(activity: Activity, callback: KeyChainAliasCallback, request: ClientCertRequest) {
    // The request's key types, issuers, host and port narrow the picker, and the final null
    // preselects no alias.
    return KeyChain.choosePrivateKeyAlias(activity, callback,
        request.keyTypes, request.principals, request.host, request.port,
        null)
  }

  override fun getCertificateChain(context: Context, alias: String): Array<X509Certificate>? {
    return KeyChain.getCertificateChain(context, alias)
  }
}
