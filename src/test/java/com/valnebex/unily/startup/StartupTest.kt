/*
 * Drives the app's start-up flow under Robolectric against a StubServer whose URL is published for
 * the whole class through the unily.configUrl system property. Each test sets a managed client
 * code through the RestrictionsManager shadow, or writes one into the TextBuffer store, then
 * builds StartupActivity. It then pumps the main looper with waitFor until the expected next
 * activity, dialog or view state appears. Helpers type on ClientCodeActivity's keypad and press OK
 * on the shared SimpleAlertDialogFragment. A planted Timber tree collects log messages so tests
 * can assert on logged events.
 */
package com.valnebex.unily.startup

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.microsoft.aad.adal.AuthenticationActivity
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import com.valnebex.unily.ClientCodeActivity
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.PinEntryController
import com.valnebex.unily.StartupActivity
import com.valnebex.unily.PinTextStream
import com.valnebex.unily.TextBuffer
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.applinks.AppLinksActivity
import kotlinx.coroutines.Job
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.StubServer
import timber.log.Timber

// Each job of the app's start, against the stub configuration server.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartupTest.PlayServicesPresent::class])
class StartupTest {

    // The device has Play services.
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        /**
         * Robolectric runs this in place of the real method, so every availability check reports
         * SUCCESS whatever the context or minimum version.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int) = ConnectionResult.SUCCESS
    }

    /**
     * One server serves every test in the class: it starts before the first test and stops after
     * the last.
     */
    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            // Set only after start, since server.url is known only then. The connectivity test
            // overrides this property and restores it in a finally block.
            System.setProperty("unily.configUrl", server.url)
        }

        @AfterClass @JvmStatic fun stopServer() {
            // Cleared before the server stops, so nothing that runs later finds a URL that points
            // at a stopped server.
            System.clearProperty("unily.configUrl")
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * messages.
     */
    private val log = mutableListOf<String>()

    @Before fun plantLog() {
        // Trees planted by earlier tests would otherwise keep receiving messages, each into its
        // own old list.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { log += message }
        })
    }

    /**
     * The restrictions Bundle holds a single "clientCode" entry. Passing null stores a null
     * string, which the code-entry test uses to mean no managed code.
     */
    private fun manage(code: String?) = shadowOf(app.getSystemService(RestrictionsManager::class.java))
        .setApplicationRestrictions(Bundle().apply { putString("clientCode", code) })

    /**
     * Polls up to 1000 times. Each round runs all queued main-looper work, returns the value if it
     * is non-null, and otherwise sleeps 10 ms, so background work gets about 10 s before the
     * AssertionError. For example, a value that first appears on the third round is returned after
     * two sleeps.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so a second call waits for a
     * later start.
     */
    private fun started(activity: Activity) = waitFor { shadowOf(activity).nextStartedActivity }

    /**
     * setup() takes the activity through create, start and resume, so its start-up work is already
     * running when it is returned.
     */
    private fun startup(intent: Intent = Intent(app, StartupActivity::class.java)) =
        Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()

    private fun clientCode(intent: Intent) = Robolectric.buildActivity(ClientCodeActivity::class.java, intent).setup().get()

    /**
     * Each character is matched to the keypad button whose label equals that digit, and that
     * button is clicked. A character with no matching button makes first() throw. Idling after
     * each digit lets the click's handling finish before the next digit.
     */
    private fun ClientCodeActivity.type(code: String) = code.forEach { digit ->
        listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
            R.id.button7, R.id.button8, R.id.button9).map { findViewById<TextView>(it) }
            .first { it.text == digit.toString() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waited for because the dialog is shown only after asynchronous work. The fragment is found
     * by its tag, and its dialog is null until the fragment has created it.
     */
    private fun FragmentActivity.dialog() =
        waitFor { (supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment") as DialogFragment?)?.dialog as AlertDialog? }

    private fun FragmentActivity.dialogMessage() = dialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun FragmentActivity.clickOk() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the click's follow-up, such as starting code entry, be queued before the
        // test reads started activities.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Resolved from App.injector on each access, so it always reads the TextBuffer the container
     * currently holds.
     */
    private val store get() = App.injector.direct.instance<TextBuffer>()

    /**
     * With data left null, the intent must carry no data URI at all.
     */
    private fun assertWebScreen(intent: Intent, applicationUrl: String, data: Uri? = null) {
        assertEquals(WebScreenActivity::class.java.name, intent.component?.className)
        assertEquals(applicationUrl, WebScreenActivity.getClientConfig(intent)?.applicationUrl)
        assertEquals(data, intent.data)
    }

    @Test fun launchFetchesTheManagedCodesConfigurationAndOpensTheWebScreen() {
        // This code's configuration comes after 2.5 s, so the spinner shows while the app waits.
        server.routes[("GET" to Regex("/clientconfig/222222"))] = { _, _ -> Thread.sleep(2500); server.file("clientconfig/123456.json") }
        manage("222222")
        val activity = startup()
        val spinner = activity.findViewById<View>(R.id.progress_spinner)
        // Right after setup the spinner is still hidden, because this route holds its reply for
        // 2.5 s. waitFor then sees the spinner turn visible while the fetch is pending.
        assertEquals(View.GONE, spinner.visibility)
        waitFor { spinner.takeIf { it.visibility == View.VISIBLE } }

        // The served configuration's applicationUrl is asserted to be server.url followed by
        // "tenant/". The stored base URL must match it as well.
        assertWebScreen(started(activity), "${server.url}tenant/")
        assertEquals(View.GONE, spinner.visibility)
        assertEquals("${server.url}tenant/", App.injector.direct.instance<LocalInfoRepo>().baseUrl)
        // A single START message must carry both the managed code and isExternalUrl=false for this
        // plain launch.
        assertTrue(log.any { it.startsWith("START : ") && "clientCode=222222" in it && "isExternalUrl=false" in it })
    }

    @Test fun aReturnToStartupOpensNothingAgainAndClosingItEndsItsWork() {
        manage("123456")
        // The controller is kept so that the same activity instance can be driven through the
        // later lifecycle steps.
        val screen = Robolectric.buildActivity(StartupActivity::class.java).setup()
        assertWebScreen(started(screen.get()), "${server.url}tenant/")

        // Going from pause back to resume acts out a return to the start screen. The 50 idle
        // rounds of about 10 ms give any restarted work time to start an activity, and the next
        // assertion requires that none was started.
        screen.pause().stop().restart().start().resume()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(shadowOf(screen.get()).nextStartedActivity)

        screen.pause().stop().destroy()
        // Destroying must cancel the Job in the view model's coroutine context. The !! fails the
        // test if the context holds no Job.
        assertTrue(screen.get().startupViewModel.coroutineContext[Job]!!.isCancelled)
    }

    @Test fun typedCodeIsStoredAndOpensItsTenantAndAnUnknownCodeReturnsToCodeEntry() {
        manage(null)
        // With no managed code, startup must open code entry, as the check inside also asserts.
        val entry = clientCode(started(startup()).also { assertEquals(ClientCodeActivity::class.java.name, it.component?.className) })
        // Typing "12", one backspace, then "23456" must store "123456". This shows that the
        // backspace removed the 2 and that the sixth digit submitted the code and finished the
        // entry screen.
        entry.type("12")
        entry.findViewById<View>(R.id.button_backspace).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        entry.type("23456")
        assertEquals("123456", store.read())
        assertTrue(entry.isFinishing)
        // The entry screen's next intent is fed to a new StartupActivity, which then opens the web
        // screen for the stored code.
        assertWebScreen(started(startup(started(entry))), "${server.url}tenant/")

        // 999999 has no configuration: the server answers 404.
        store.write("999999")
        val activity = startup()
        // A 404 for the code is reported as invalid_client_code, not as a connectivity problem.
        assertEquals(app.getString(R.string.invalid_client_code), activity.dialogMessage())
        // The rejected code is cleared from the store.
        assertEquals("", store.read())
        activity.clickOk()
        assertEquals(ClientCodeActivity::class.java.name, started(activity).component?.className)
    }

    // The typed PIN is watched while the code screen's stream is subscribed, and no longer once it is disposed.
    @Test fun pinWatcherIsAddedOnSubscribeAndRemovedOnDispose() {
        val entry = clientCode(Intent(app, ClientCodeActivity::class.java))
        // editTextField is read from the client_code view to reach its EditText. The shadow of
        // that EditText lists the TextWatchers attached to it.
        val pinField = shadowOf(PinEntryController.editTextField.get(entry.findViewById(R.id.client_code)) as EditText)
        // Only a baseline is taken, because the screen may already attach its own watchers. The
        // test checks a change of exactly one.
        val watched = pinField.watchers.size

        val subscription = PinTextStream().observeText(entry.pinBuffer).subscribe()
        assertEquals(watched + 1, pinField.watchers.size)
        subscription.dispose()
        assertEquals(watched, pinField.watchers.size)
    }

    @Test fun fetchErrorShowsConnectivityDialogWhoseOkReturnsToCodeEntry() {
        // Nothing listens on port 1, so the fetch fails as it does with no connection.
        System.setProperty("unily.configUrl", "http://127.0.0.1:1/")
        try {
            manage("123456")
            val activity = startup()
            // When the fetch itself fails, the message is check_connectivity rather than
            // invalid_client_code.
            assertEquals(app.getString(R.string.check_connectivity), activity.dialogMessage())
            activity.clickOk()
            assertEquals(ClientCodeActivity::class.java.name, started(activity).component?.className)
        } finally {
            // Restored in finally, so later tests still reach the stub server even if an assertion
            // here fails.
            System.setProperty("unily.configUrl", server.url)
        }
    }

    @Test fun appLinkReachesTheWebScreenThroughStartup() {
        manage("654321")
        val link = Uri.parse("https://appconfig.example/news/1")
        // AppLinksActivity gets the link as an ACTION_VIEW intent. It must forward the link to
        // StartupActivity with FLAG_ACTIVITY_CLEAR_TOP set, then finish.
        val links = Robolectric.buildActivity(AppLinksActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val intent = started(links)
        assertEquals(StartupActivity::class.java.name, intent.component?.className)
        // Masking checks only the CLEAR_TOP bit, so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(links.isFinishing)
        // The link must reach the web screen intent as its data, together with the 654321 code's
        // tenant.
        assertWebScreen(started(startup(intent)), "https://tenant.example/", link)
    }

    @Test fun managedCodeChangeWhileTheWebScreenRunsOpensTheNewTenant() {
        manage("123456")
        val activity = startup()
        // The web screen is built from the startup's intent, while the original StartupActivity
        // stays alive to receive later starts.
        val web = Robolectric.buildActivity(WebScreenActivity::class.java, started(activity).also {
            assertWebScreen(it, "${server.url}tenant/")
        }).setup().get()
        manage("654321")
        // Once 654321 is the managed code, the broadcast sent from the web screen must make the
        // original startup activity open the web screen again for the new tenant.
        web.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        assertWebScreen(started(activity), "https://tenant.example/")
    }

    @Test fun adalTenantAsksForTheSignInBeforeItsPageLoads() {
        manage("345678")
        val web = Robolectric.buildActivity(WebScreenActivity::class.java, started(startup())).setup().get()
        // For the 345678 tenant, the web screen must request ADAL's AuthenticationActivity for a
        // result. peek leaves that request in the queue.
        waitFor { shadowOf(web).peekNextStartedActivityForResult()?.takeIf { it.intent.component?.className == AuthenticationActivity::class.java.name } }
        // A null lastLoadedUrl shows that no page was loaded while sign-in was pending.
        assertNull(shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test fun codeChoiceFallsBackFromAnInvalidManagedCodeToTheStoredCode() {
        // The managed 12345 is passed over, so the stored 654321 decides which tenant opens.
        manage("12345")
        store.write("654321")
        assertWebScreen(started(startup()), "https://tenant.example/")
    }

    @Test fun routerServesEveryCallItsCallersMake() {
        // Only onCreate runs. The test drives the router directly and reads each intent it starts
        // through next().
        val activity = Robolectric.buildActivity(StartupActivity::class.java).create().get()
        val router = activity.router
        fun next() = shadowOf(activity).nextStartedActivity
        // The configuration goes through createIntent and getClientConfig, so navigate receives it
        // in the form WebScreenActivity reads back.
        val config = WebScreenActivity.getClientConfig(WebScreenActivity.createIntent(app,
            com.valnebex.unily.ClientConfiguration("https://tenant.example/", null, "/signin", null, "tenant", null,
                null, null, null, null, null, null, false, null, false), null))!!

        router.navigate(config, Uri.parse("https://tenant.example/a"))
        assertWebScreen(next(), "https://tenant.example/", Uri.parse("https://tenant.example/a"))
        router.navigateToClientCode()
        assertEquals(ClientCodeActivity::class.java.name, next().component?.className)
        router.openMail("mailto:a@tenant.example")
        next().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:a@tenant.example", it.dataString) }
        router.openDialer("tel:123")
        next().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:123", it.dataString) }
        router.openExternal("https://other.example/")
        next().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://other.example/", it.dataString) }
        // openExternal must also log the URL in this exact message form.
        assertTrue(log.contains("OPEN_EXTERNAL_URL : {url=https://other.example/}"))
        // openSettings, proceed and navigateToMain are all expected to start StartupActivity
        // again.
        for (call in listOf(router::openSettings, router::proceed, router::navigateToMain)) {
            call()
            assertEquals(StartupActivity::class.java.name, next().component?.className)
        }
        router.close()
        assertTrue(activity.isFinishing)
        // exit is tried on a second activity, because the first one is already finishing after
        // close.
        val other = Robolectric.buildActivity(StartupActivity::class.java).create().get()
        other.router.exit()
        assertTrue(other.isFinishing)
    }
}
