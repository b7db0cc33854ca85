package com.valnebex.unily.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.valnebex.hubbell.R
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.WebScreenActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Starts the web screen for a tenant and follows what it does, for the sign-in and fingerprint tests.
object WebScreen {
    const val URL = "https://tenant.example/"

    fun config(adal: Boolean = false, fingerprint: Boolean = false) = ClientConfiguration(
        URL, null, "signin-oidc", null, "tenant\\.example/pages/", null, null, null, null,
        fingerprint, "https://login.example/tenant", "client-id", adal, null, false)

    // As on a device, the manifest's FirebaseInitProvider first sets Firebase up (sign-out and app
    // pages reach push).
    fun start(config: ClientConfiguration): WebScreenActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        return Robolectric.buildActivity(WebScreenActivity::class.java,
            WebScreenActivity.createIntent(RuntimeEnvironment.getApplication(), config, null)).setup().get()
    }

    // Runs the main looper until the condition holds; the sign-in and refresh run on other threads.
    fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }

    fun WebScreenActivity.loadedUrl(): String? = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    fun token(): String? = CookieManager.getInstance().getCookie(URL)
        ?.split("; ")?.firstOrNull { it.startsWith("UnilyBearerToken=") }

    fun WebScreenActivity.dialog(): DialogFragment? =
        supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment") as DialogFragment?

    fun WebScreenActivity.click(button: Int) {
        (waitFor { dialog()?.dialog as AlertDialog? }).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    const val YES = DialogInterface.BUTTON_POSITIVE
    const val NO = DialogInterface.BUTTON_NEGATIVE
}
