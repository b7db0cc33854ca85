/*
 * Robolectric tests for the fingerprint lock of the web screen. Each test starts the screen with
 * fingerprint on, using a device that the @Before step gives detected hardware and one enrolled
 * fingerprint. A sign-in is imitated by reporting finished page loads to the WebView's client. The
 * tests then answer the ask dialog or the FingerprintDialog and check what FingerprintPrefs
 * stored, the dialog's status text, and whether the page loaded or the activity finished. The
 * prefs object is shared between the steps: tests write it before start() and read it after a
 * click.
 */
package com.valnebex.unily.auth

import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.valnebex.hubbell.R
import com.valnebex.unily.ViewIds
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.auth.WebScreen.NO
import com.valnebex.unily.auth.WebScreen.URL
import com.valnebex.unily.auth.WebScreen.YES
import com.valnebex.unily.auth.WebScreen.click
import com.valnebex.unily.auth.WebScreen.config
import com.valnebex.unily.auth.WebScreen.dialog
import com.valnebex.unily.auth.WebScreen.loadedUrl
import com.valnebex.unily.auth.WebScreen.start
import com.valnebex.unily.auth.WebScreen.waitFor
import com.valnebex.unily.fingerprint.FingerprintAskDialog
import com.valnebex.unily.fingerprint.FingerprintDialog
import com.valnebex.unily.fingerprint.FingerprintPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class FingerprintTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test set hardware detection and the number of enrolled fingerprints, and
     * lets it trigger authentication success or failure.
     */
    private val fingerprints: ShadowFingerprintManager = Shadow.extract(app.getSystemService(FingerprintManager::class.java))
    /**
     * The same preferences object the app reads: tests set it before start() to get the lock
     * dialog, and read it after a click to see what the answer stored.
     */
    private val prefs = FingerprintPrefs.create(app)

    @Before
    fun enrolFingerprint() {
        // Both settings are needed for the shadow to report a device with usable fingerprint
        // hardware; they run before every test.
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
    }

    // The page reports a background redirect and then an app page, as after a sign-in.
    private fun WebScreenActivity.signInOnThePage() {
        val webView = findViewById<WebView>(R.id.web_view)
        for (url in listOf("${URL}signin-oidc", "${URL}pages/home")) {
            // The redirect URL comes first and the app page second, matching the "signin-oidc"
            // redirect path and the "tenant\.example/pages/" app-page pattern that
            // WebScreen.config passes in.
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            // Idling after each URL runs the work the client posted for that page before the next
            // page is reported.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Waits until the dialog under the shared tag is a FingerprintDialog whose view exists, then
     * reads the status TextView.
     */
    private fun WebScreenActivity.status() =
        waitFor { (dialog() as? FingerprintDialog)?.view }.findViewById<TextView>(ViewIds.fingerprint_dialog_status).text.toString()

    @Test
    fun afterSignInTheAppAsksOnceToUseTheFingerprintUntilTheAnswerIsYes() {
        val activity = start(config(fingerprint = true))
        assertEquals(URL, waitFor { activity.loadedUrl() })

        activity.signInOnThePage()
        waitFor { activity.dialog() as? FingerprintAskDialog }
        // Answering NO must leave the preference off, yet the next sign-in still asks.
        activity.click(NO)
        assertFalse(prefs.isEnabled())

        activity.signInOnThePage()
        // Accepts any dialog under the tag once it is added, not only a FingerprintAskDialog.
        waitFor { activity.dialog()?.takeIf { it.isAdded } }
        activity.click(YES)
        assertTrue(prefs.isEnabled())
    }

    @Test
    fun aReloadedPageStillAsksOnlyOnceAfterSignIn() {
        val activity = start(config(fingerprint = true))
        waitFor { activity.loadedUrl() }
        // The retry reloads the page before the sign-in, so a reload must not add a second ask
        // dialog.
        activity.webScreenViewModel.retry()

        activity.signInOnThePage()
        waitFor { activity.dialog() as? FingerprintAskDialog }
        // Counts every FingerprintAskDialog in the fragment manager, not only the one under the
        // tag, so a duplicate would fail the test.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is FingerprintAskDialog })
    }

    @Test
    fun fingerprintSuccessGoesOnToThePage() {
        prefs.setEnabled(true)
        val activity = start(config(fingerprint = true))
        waitFor { activity.dialog() as? FingerprintDialog }
        // While the fingerprint dialog is up, no page is loaded.
        assertNull(activity.loadedUrl())

        fingerprints.authenticationSucceeds()

        // The success string must show in the dialog, and only after that does the page load at
        // URL.
        assertEquals(app.getString(R.string.fingerprint_dialog_success), activity.status())
        assertEquals(URL, waitFor { activity.loadedUrl() })
    }

    @Test
    fun fingerprintFailureShowsTheErrorAndCancelLeaves() {
        prefs.setEnabled(true)
        val activity = start(config(fingerprint = true))
        waitFor { activity.dialog() as? FingerprintDialog }

        fingerprints.authenticationFails()

        // Waits until the status text differs from the default status string, then expects the
        // literal failure message.
        waitFor { activity.status().takeIf { it != app.getString(R.string.fingerprint_dialog_status) } }
            .let { assertEquals("Fingerprint not recognized", it) }
        assertNull(activity.loadedUrl())
        (activity.dialog()!!.view!!.findViewById<android.widget.Button>(ViewIds.fingerprint_dialog_cancel)).performClick()
        // Idling runs the click's posted work before the test checks that the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
