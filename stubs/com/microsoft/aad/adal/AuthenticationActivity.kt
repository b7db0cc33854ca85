// Stands in for ADAL's sign-in activity (com.microsoft.aad.adal.AuthenticationActivity), which no
// registry serves: the stand-in user signs in at once, and its token is valid for an hour.
package com.microsoft.aad.adal

import android.app.Activity
import android.os.Bundle

class AuthenticationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(AuthenticationContext.BROWSER_CODE_COMPLETE)
        finish()
    }
}
