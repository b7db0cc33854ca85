/*
 * Tests how WebScreenActivity handles its WebView under Robolectric. start builds the activity
 * from a ClientConfiguration and idles the looper until the WebView has a URL. Each test then
 * drives the shadowed WebViewClient, WebChromeClient, JavaScript bridges, download listener or
 * back presses, and checks the started intents, dialogs, stored data and WebView calls. The
 * request, open, bridge, dialog and click helpers build fake requests, call a bridge's postMessage
 * by reflection, and press buttons of the shared SimpleAlertDialogFragment. Tests that touch the
 * injector or stored preferences set them up before start or before the action they check.
 */
package com.valnebex.unily.web

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.firebase.FirebaseApp
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import com.valnebex.unily.ClientCertProvider
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.KeyChainHelper
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.ServerMaintenanceDialogFragment
import com.valnebex.unily.UserIdStore
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.fingerprint.FingerprintPrefs
import com.valnebex.unily.upload.InvalidCodeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class WebScreenActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val home = "https://tenant.example/"
    /**
     * The positional arguments include a login-server pattern, the "/login" path, a tenant URL
     * pattern, the logout path and the "UnilyApp" user agent. The no-login-pattern test passes
     * null in place of "/login".
     */
    private val config = ClientConfiguration(home, null, "^https://login\\.example/", "/login",
        "^https://tenant\\.example/", "/surface/logout", null, null, null, false, null, null, false, "UnilyApp", true)

    private lateinit var activity: WebScreenActivity
    private val webView get() = activity.findViewById<WebView>(R.id.web_view)
    /**
     * These read the current activity's WebView on every access, so they follow whatever start
     * last built.
     */
    private val client get() = shadowOf(webView).webViewClient
    private val chrome get() = shadowOf(webView).webChromeClient

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The page is loaded once the session, on the io scheduler, has resolved its URL.
    private fun start(config: ClientConfiguration = this.config) {
        // What Firebase's init provider does on a device.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        activity = Robolectric.buildActivity(WebScreenActivity::class.java, WebScreenActivity.createIntent(app, config, null)).setup().get()
        // Up to 500 rounds, each sleeping 10 ms, which is about 5 s in all. The loop returns as
        // soon as the WebView has a URL. If no URL ever appears, it simply returns, and the test's
        // own assertions then fail.
        repeat(500) {
            idle()
            if (activity.findViewById<WebView>(R.id.web_view).url != null) return
            Thread.sleep(10)
        }
    }

    /**
     * A GET with a gesture, no redirect and no headers. mainFrame defaults to true, because the
     * error tests need to tell sub-resource failures apart from main-frame ones.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The result is whether the app took the URL over: true means it was handled outside the
     * WebView.
     */
    private fun open(url: String) = client.shouldOverrideUrlLoading(webView, request(url))

    private fun bridge(name: String, message: String) {
        val bridge = shadowOf(webView).getJavascriptInterface(name)
        // The interface object is found by the name it was registered under, so postMessage is
        // called by reflection. Idling lets the work the bridge posts actually run.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, message)
        idle()
    }

    private fun dialog(): DialogFragment? {
        // Idling first lets a dialog that a posted step shows be added to the fragment manager.
        idle()
        return activity.supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment") as DialogFragment?
    }

    private fun click(which: Int) {
        (dialog()!!.dialog as AlertDialog).getButton(which).performClick()
        idle()
    }

    @Test
    fun opensTheWebAppWithItsCookieUserAgentAndStatusBarThenFadesIn() {
        start()
        assertEquals(home, webView.url)
        // The version cookie must already be set for the home URL when the page is opened.
        assertTrue(CookieManager.getInstance().getCookie(home).contains("UnilyMobileAppVersion=droid/200"))
        assertEquals("UnilyApp", webView.settings.userAgentString)
        assertTrue(webView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        // The WebView starts fully transparent. A progress report of 21, followed by a second of
        // looper time, must fade it in to alpha 1.
        assertEquals(0f, webView.alpha)
        chrome.onProgressChanged(webView, 21)
        shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS)
        assertEquals(1f, webView.alpha)
    }

    @Test
    fun sendsLinksToTheirAppsUntilThePageSwitchesFilteringOff() {
        start()
        // mailto, tel and off-tenant links go to other apps and return true. A URL that matches
        // the tenant pattern stays in the WebView and returns false.
        assertTrue(open("mailto:me@tenant.example"))
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        assertTrue(open("tel:123"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        assertTrue(open("https://other.example/x"))
        assertEquals(Uri.parse("https://other.example/x"), shadowOf(activity).nextStartedActivity.data)
        assertFalse(open("https://tenant.example/news"))

        // Disabling filtering through the bridge must run the page's callback as a javascript: URL
        // wrapped in a function. After that, off-tenant links stay in the WebView until the Done
        // menu item loads home.
        bridge("androidDisableInternalURLFiltering", """{"didDisableCallback":"cb()"}""")
        assertEquals("javascript:(function() {cb()})()", webView.url)
        assertFalse(open("https://other.example/x"))
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(home, webView.url)
    }

    @Test
    fun backSkipsMenuEntriesOfAppPagesAndLeavesFromHome() {
        start()
        // The history is home, a/menu, b/menu, news. One back press must call goBack three times,
        // skipping both menu entries to reach home.
        listOf(home, "${home}a/menu", "${home}b/menu", "${home}news").forEach { shadowOf(webView).pushEntryToHistory(it) }
        activity.onBackPressed()
        idle()
        assertEquals(3, shadowOf(webView).goBackInvocations)
        // With home as the current entry, back leaves the screen instead of going back.
        shadowOf(webView).pushEntryToHistory(home)
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    // Without a login page pattern no page is the login page, so back still steps through app pages.
    @Test
    fun backStepsThroughAppPagesOfATenantWithoutALoginPattern() {
        // The same configuration as the shared one, but with null in place of the "/login" path.
        start(ClientConfiguration(home, null, "^https://login\\.example/", null, "^https://tenant\\.example/", "/surface/logout",
            null, null, null, false, null, null, false, "UnilyApp", true))
        listOf(home, "${home}news").forEach { shadowOf(webView).pushEntryToHistory(it) }
        activity.onBackPressed()
        idle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pageErrorsOpenTheConnectionAndMaintenanceDialogs() {
        start()
        // A host-lookup failure on the main frame shows InvalidCodeDialogFragment, and its
        // positive button reloads the page.
        client.onReceivedError(webView, request(home), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        assertTrue(dialog() is InvalidCodeDialogFragment)
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // A 503 shows the maintenance dialog, and its positive button finishes the activity.
        client.onReceivedHttpError(webView, request("${home}news"), WebResourceResponse("text/html", "utf-8", 503, "Unavailable", null, null))
        assertTrue(dialog() is ServerMaintenanceDialogFragment)
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadsAnOfferedFileThroughDownloadManager() {
        // Granted before start, so the download goes straight to DownloadManager with no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start()
        shadowOf(webView).downloadListener.onDownloadStart("${home}doc.pdf", "UnilyApp", "", "application/pdf", 10)
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, manager.requestCount)
        // The request title is the URL's file name, and a toast confirms that the download
        // started.
        assertEquals("doc.pdf", shadowOf(manager.getRequest(0)).title)
        assertEquals(app.getString(R.string.filedownload_title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun answersACertificateRequestWithTheChosenAliasKeyAndChain() {
        // A real key, so that assertSame can check the exact object reached proceed. The empty
        // chain is compared by identity too.
        val key = KeyPairGenerator.getInstance("RSA").genKeyPair().private
        val chain = arrayOf<X509Certificate>()
        // Everything except these two lookups is delegated to KeyChainHelper. A key is returned
        // only for the alias "me".
        val keyChain = object : ClientCertProvider by KeyChainHelper {
            override fun getPrivateKey(context: Context, alias: String) = key.takeIf { alias == "me" }
            override fun getCertificateChain(context: Context, alias: String) = chain
        }
        val appContainer = App.injector
        // The new container extends the app's container and overrides only ClientCertProvider. It
        // is set before start, so the activity built afterwards can resolve the fake.
        App.instance.injector = Kodein {
            extend(appContainer, allowOverride = true, copy = Copy.All)
            bind<ClientCertProvider>(overrides = true) with instance(keyChain)
        }
        start()
        val answered = CountDownLatch(1)
        var answer: Pair<PrivateKey?, Array<X509Certificate>?>? = null
        // proceed records the answer and counts down the latch, so the test can wait up to 5 s for
        // an answer that may come from another thread.
        client.onReceivedClientCertRequest(webView, object : ClientCertRequest() {
            override fun getKeyTypes() = arrayOf("RSA")
            override fun getPrincipals(): Array<Principal>? = null
            override fun getHost() = "tenant.example"
            override fun getPort() = 443
            override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?) {
                answer = privateKey to chain
                answered.countDown()
            }
            override fun ignore() {}
            override fun cancel() {}
        })
        val chooser = shadowOf(activity).nextStartedActivity
        // The app must ask the system key chooser for an alias. Its "response" binder is then
        // called by reflection with "me", as the chooser would call it.
        assertEquals("com.android.keychain.CHOOSER", chooser.action)
        val response = chooser.extras!!.getBinder("response")!!
        response.javaClass.getMethod("alias", String::class.java).apply { isAccessible = true }.invoke(response, "me")
        assertTrue(answered.await(5, TimeUnit.SECONDS))
        assertSame(key, answer!!.first)
        assertSame(chain, answer!!.second)
    }

    @Test
    fun showsFullScreenVideoInTheVideoContainer() {
        start()
        val video = View(activity)
        // The full-screen view must be shown as the video container's first child, and hiding it
        // must empty and hide the container again.
        chrome.onShowCustomView(video, object : WebChromeClient.CustomViewCallback {
            override fun onCustomViewHidden() {}
        })
        val container = activity.findViewById<FrameLayout>(R.id.video_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertSame(video, container.getChildAt(0))
        chrome.onHideCustomView()
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
    }

    @Test
    fun logoutUrlClearsTheSessionAndLeaves() {
        start()
        // The fingerprint flag and base URL are set first, so the test can see logout clear them.
        FingerprintPrefs.create(app).setEnabled(true)
        val localInfo: LocalInfoRepo by App.injector.instance()
        localInfo.saveApplicationUrl(home)
        // The logout path under home is handled by the app. It must clear cookies, the fingerprint
        // flag and the base URL, clear the cache and history, then finish.
        assertTrue(open("${home}surface/logout"))
        idle()
        assertNull(CookieManager.getInstance().getCookie(home))
        assertFalse(FingerprintPrefs.create(app).isEnabled())
        assertNull(localInfo.baseUrl)
        assertTrue(shadowOf(webView).wasClearCacheCalled() && shadowOf(webView).wasClearHistoryCalled())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savesTheSignedInUserThePageReports() {
        start()
        // The user JSON that the page's script would return to the app.
        val user = """{"accountName":"me","displayLanguage":"en","emailAddress":"me@tenant.example","hasOffice365License":false,""" +
            """"isAdmin":false,"key":"k1","placeholderProfileImage":"","sessionId":"s1","userId":"u1"}"""
        // When a page finishes, the app evaluates script on it. Answering with the JSON must store
        // user info with the key k1.
        client.onPageFinished(webView, "${home}news")
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(user)
        val localInfo: LocalInfoRepo by App.injector.instance()
        assertEquals("k1", localInfo.getUserInfo()!!.key)

        // An app page registers for push: the page does not, so the app asks for the user id.
        idle()
        // Answering "null" leads to a further evaluation. Giving that one the user JSON must store
        // u1 as the user id.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        idle()
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(user)
        assertEquals("u1", UserIdStore.create(app).userId)
    }

    // Error paths: only main-frame failures, a 503 or a server error on the start page open a dialog.
    @Test
    fun onlyStartPageServerErrorsOpenTheWebScreenErrorDialog() {
        start()
        // A sub-resource connect failure and a 500 on a page other than home must both open no
        // dialog.
        client.onReceivedError(webView, request("${home}img.png", mainFrame = false), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "offline"
        })
        client.onReceivedHttpError(webView, request("${home}news"), WebResourceResponse("text/html", "utf-8", 500, "Error", null, null))
        assertNull(dialog())
        // A 500 on the home page itself does open InvalidCodeDialogFragment.
        client.onReceivedHttpError(webView, request(home), WebResourceResponse("text/html", "utf-8", 500, "Error", null, null))
        assertTrue(dialog() is InvalidCodeDialogFragment)
    }

    // Back rules: one step while filtering is off, the login page goes to login once it is on again.
    @Test
    fun backStepsOnceWhileFilteringIsOffAndLeavesForLoginFromTheLoginPage() {
        start()
        listOf(home, "${home}a/menu", "${home}news").forEach { shadowOf(webView).pushEntryToHistory(it) }
        // While filtering is off, back takes exactly one step, even over a menu entry.
        bridge("androidDisableInternalURLFiltering", """{"didDisableCallback":""}""")
        activity.onBackPressed()
        idle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // Once filtering is on again, a back press on the "/login" page finishes the activity.
        bridge("androidEnableInternalURLFiltering", """{"didEnableCallback":""}""")
        shadowOf(webView).pushEntryToHistory("${home}login")
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }
}
