// Stands in for ADAL's AuthenticationException and ADALError (com.microsoft.aad.adal), which no
// registry serves.
package com.microsoft.aad.adal

class AuthenticationException(val code: ADALError) : Exception(code.description)

enum class ADALError(val description: String) {
    AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED("No cached token for this user, and silent sign-in may not prompt"),
    AUTH_FAILED("Sign-in did not complete")
}
