/*
 * Holds the ADAL authority URL and client id, with a built-in default.
 */
package com.valnebex.unily.auth

data class AdalConfig(val authority: String, val clientId: String) {
  companion object {
    val DEFAULT = AdalConfig("https://login.microsoftonline.com/tenant.example", "<CLIENT_ID>")
  }
}
