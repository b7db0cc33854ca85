/*
 * Robolectric tests of the ADAL sign-in on the web screen and of TokenRefreshSession. The signIn
 * helper waits for the interactive sign-in that the activity starts and delivers a chosen result
 * code and intent back to it. WebScreen.token() then reads the bearer cookie, which is how the
 * tests see that a sign-in or a silent refresh happened. One test builds a TokenRefreshSession
 * directly with a counting Single to check that stop() ends every refresh. The error test walks
 * the dialog's retry and cancel buttons.
 */
package com.valnebex.unily.auth

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.CookieManager
import com.microsoft.aad.adal.ADALError
import com.microsoft.aad.adal.AuthenticationActivity
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.aad.adal.AuthenticationResult
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.auth.WebScreen.NO
import com.valnebex.unily.auth.WebScreen.URL
import com.valnebex.unily.auth.WebScreen.YES
import com.valnebex.unily.auth.WebScreen.click
import com.valnebex.unily.auth.WebScreen.config
import com.valnebex.unily.auth.WebScreen.dialog
import com.valnebex.unily.auth.WebScreen.loadedUrl
import com.valnebex.unily.auth.WebScreen.start
import com.valnebex.unily.auth.WebScreen.token
import com.valnebex.unily.auth.WebScreen.waitFor
import com.valnebex.unily.q2.TokenRefreshSession
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    // Waits for the interactive sign-in that ADAL opens, and answers it as its activity would.
    private fun WebScreenActivity.signIn(resultCode: Int, data: Intent? = null) {
        // nextStartedActivityForResult is null until the activity starts one, so waitFor keeps
        // polling it.
        val request = waitFor { shadowOf(this).nextStartedActivityForResult }
        assertEquals(AuthenticationActivity::class.java.name, request.intent.component?.className)
        // The request must carry request code 1001, and the result below is delivered for it.
        assertEquals(1001, request.requestCode)
        // The result goes back with the request's own intent, so the activity's result handling
        // sees it as the answer to that request.
        shadowOf(this).receiveResult(request.intent, resultCode, data)
    }

    @Test
    fun firstSignInPutsTheTokenInTheCookieBeforeThePageLoads() {
        val activity = start(config(adal = true))
        // No bearer cookie exists before the sign-in completes.
        assertNull(token())

        activity.signIn(AuthenticationContext.BROWSER_CODE_COMPLETE)

        // The page loads at URL only after the sign-in, and by then the cookie holds the token.
        waitFor { activity.loadedUrl() }.let { assertEquals(URL, it) }
        assertNotNull(token())
        // The user ID that UserIdStore reads from the default shared preferences must be
        // AuthenticationContext.STAND_IN_USER.
        assertEquals(AuthenticationContext.STAND_IN_USER,
            UserIdStore.create(PreferenceManager.getDefaultSharedPreferences(activity)).userId)
    }

    @Test
    fun tokenIsRefreshedSilentlyAMinuteBeforeItExpires() {
        val activity = start(config(adal = true))
        // An EXPIRES_IN of 61, against a refresh one minute before expiry, makes the refresh due
        // almost at once, well inside waitFor's 500 polls.
        activity.signIn(AuthenticationContext.BROWSER_CODE_COMPLETE, Intent().putExtra(AuthenticationContext.EXPIRES_IN, 61L))
        waitFor { activity.loadedUrl() }
        val first = token()!!

        // Waits for a cookie that differs from the first token, which shows that a refresh
        // replaced it.
        waitFor { token()?.takeIf { it != first } }.let { assertNotEquals(first, it) }
        // No second interactive sign-in was started, so the refresh happened without the user.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    // However often the session was started or resolved, stop ends its refreshing.
    @Test
    fun stopEndsTheRefreshHoweverOftenTheSessionWasStarted() {
        val refreshes = AtomicInteger()
        val session = TokenRefreshSession(config(adal = true),
            Single.fromCallable { refreshes.incrementAndGet(); AuthenticationResult("t", Date(), null) }, {}, {}, { 20L })
        session.start()
        // blockingGet waits until resolve has finished, so both start and resolve have had the
        // chance to begin refreshing before stop.
        session.resolve(Uri.parse(URL)).blockingGet()
        session.stop()
        // The first 100 ms let any refresh already under way finish before the count is sampled.
        Thread.sleep(100)
        val stopped = refreshes.get()
        Thread.sleep(200)
        // A count that grows during the next 200 ms would mean a refresh loop outlived stop().
        assertEquals(stopped, refreshes.get())
    }

    @Test
    fun signInErrorShowsTheDialogWhoseRetrySignsInAgainAndCancelSignsOut() {
        val activity = start(config(adal = true))
        // The test sends this code as the activity's result code and expects the dialog to show
        // ADALError.AUTH_FAILED's description.
        val adalError = 2002

        activity.signIn(adalError)
        // Waits until a TokenErrorDialogFragment is under the shared tag and its AlertDialog
        // exists.
        val dialog = waitFor { (activity.dialog() as? TokenErrorDialogFragment)?.dialog as AlertDialog? }
        assertEquals(ADALError.AUTH_FAILED.description, shadowOf(dialog).message)
        // The page still loads, and no new sign-in starts before the user asks for it.
        waitFor { activity.loadedUrl() }
        // The sleep and idle give any automatic sign-in time to start, so the null check that
        // follows has meaning.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // YES is the retry, so the next signIn call must find a fresh interactive request.
        activity.click(YES)

        activity.signIn(adalError)
        waitFor { activity.dialog()?.takeIf { it.isAdded } }
        // NO signs out; the wait below ends only once the cookie for URL is null or empty.
        activity.click(NO)

        waitFor { true.takeIf { CookieManager.getInstance().getCookie(URL).isNullOrEmpty() } }
    }
}
