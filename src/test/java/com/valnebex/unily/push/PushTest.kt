/*
 * Robolectric tests of push notifications. Setup starts Firebase through its provider, stores the
 * FCM token "token1" so no server is asked for one, and clears NotificationHub.registrations. The
 * web screen is started with a hub name, a connection string and a sender ID. loadPage and answer
 * imitate the page: answer checks that the last script the app ran names the given object, then
 * returns a JSON result to that script's callback. The tests follow two ways of registering:
 * either the page registers itself with the token, or the app registers a template on the hub for
 * the user. They also cover sign-out, one registration per page load, and how received messages
 * become notifications or are dropped while the app is visible.
 */
package com.valnebex.unily.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.microsoft.windowsazure.messaging.NotificationHub
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.PushConfigStore
import com.valnebex.unily.StartupActivity
import com.valnebex.unily.WebScreenActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val hubTemplate = "hub/UnilyNotificationTemplate"
    private val switchScript = "Unily.AzureNotificationHubManagement"
    /**
     * Set by startWebScreen; the webView getter needs it, so tests call startWebScreen first.
     */
    private lateinit var activity: WebScreenActivity
    private val webView get() = activity.findViewById<WebView>(R.id.web_view)

    @Before
    fun startFirebaseHoldingToken() {
        // As on a device, the manifest's FirebaseInitProvider sets Firebase up from the project's
        // resources, and the device already holds its FCM token, in firebase-iid's token store
        // (FirebaseInstanceId.zzb, its preferences zza), so no server is asked for one.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // getInstance runs before the reflective reads, so the FirebaseInstanceId class and its
        // default instance exist when zzb is read.
        FirebaseInstanceId.getInstance()
        val store = FirebaseInstanceId::class.java.getDeclaredField("zzb").apply { isAccessible = true }.get(null)
        (store.javaClass.getDeclaredField("zza").apply { isAccessible = true }.get(store) as SharedPreferences).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "token1").put("appVersion", "18").put("timestamp", System.currentTimeMillis()).toString()).commit()
        // The registrations map is reached through the NotificationHub class itself, so it is
        // cleared here to keep one test's entries out of the next.
        NotificationHub.registrations.clear()
    }

    private fun startWebScreen() {
        // The hub name "hub", the connection string and the sender ID "123" are the values
        // keepsTheTenantsHubSettings reads back from PushConfigStore.
        val config = ClientConfiguration("https://tenant.example/", null, "/redirect", "/login", "/app/", "/logout", "hub",
            "Endpoint=sb://tenant.servicebus.windows.net/;SharedAccessKeyName=app;SharedAccessKey=key", "123",
            false, null, null, false, null, false)
        activity = Robolectric.buildActivity(WebScreenActivity::class.java, WebScreenActivity.createIntent(app, config, null)).setup().get()
    }

    private fun loadPage(url: String) {
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The page answers the script the app ran last.
    private fun answer(script: String, result: String) {
        // Idling first lets the app run its pending script before the test looks at the last
        // evaluated JavaScript.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains(script))
        // The result goes to that script's callback, the way the page's reply would.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(check: () -> Boolean) {
        // The check runs before each 25 ms sleep, so a condition that already holds returns at
        // once; the budget is about 5 s.
        repeat(200) {
            if (check()) return
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fail()
    }

    @Test
    fun keepsTheTenantsHubSettings() {
        startWebScreen()
        // Idling lets the screen's startup work store the tenant's hub settings before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val store = App.injector.direct.instance<PushConfigStore>()
        assertEquals("hub", store.notificationHubName)
        assertTrue(store.notificationHubConnectionString!!.startsWith("Endpoint=sb://tenant."))
        assertEquals("123", store.gcmSenderId)
    }

    @Test
    fun registersWhenAnAppPageLoads() {
        startWebScreen()
        // The page registers the device itself: the app hands it the token.
        loadPage("https://tenant.example/app/news")
        // The app asks the switch script twice; the two "{}" answers lead it to hand the token to
        // the page through registerDevice.
        answer(switchScript, "{}")
        answer(switchScript, "{}")
        await { shadowOf(webView).lastEvaluatedJavascript == "$switchScript.registerDevice('token1')" }
        // The page leaves it to the app: the hub gets the template for this user.
        loadPage("https://tenant.example/app/events")
        // "null" answers send the app to the hub: it asks Unily.User, and userId "u1" becomes the
        // tag "user:u1".
        answer(switchScript, "null")
        answer("Unily.User", """{"userId":"u1"}""")
        answer(switchScript, "null")
        await { NotificationHub.registrations[hubTemplate]?.run { pnsHandle == "token1" && tags == listOf("user:u1") } == true }
    }

    @Test
    fun aReloadedPageStillRegistersOncePerAppPage() {
        var registrations = 0
        val appContainer = App.injector
        // The replacement container copies every binding of the app's own and overrides only
        // PushCallback with a counter.
        App.instance.injector = Kodein {
            extend(appContainer, allowOverride = true, copy = Copy.All)
            bind<PushCallback>(overrides = true) with instance(PushCallback { registrations++ })
        }
        startWebScreen()
        // The retry reloads the page before the app page is reported, and the registration must
        // still happen once.
        activity.webScreenViewModel.retry()
        loadPage("https://tenant.example/app/news")
        assertEquals(1, registrations)
    }

    @Test
    fun unregistersAtSignOut() {
        startWebScreen()
        // A hub registration for the template is seeded so the sign-out has one to remove.
        NotificationHub.registrations[hubTemplate] = NotificationHub.Registration("r1", "token1", listOf("user:u1"))
        activity.webScreenViewModel.logout()
        // A "null" answer leaves the app to remove the hub registration itself.
        answer(switchScript, "null")
        await { NotificationHub.registrations.isEmpty() }

        activity.webScreenViewModel.logout()
        // With "{}", the sign-out instead asks the page to delete the device with the stored
        // token.
        answer(switchScript, "{}")
        await { shadowOf(webView).lastEvaluatedJavascript == "$switchScript.deleteDevice('token1')" }
    }

    /**
     * Builds the messaging service and hands it a message with ID "m1", text "Hello" and a URL.
     */
    private fun receive(url: String) = Robolectric.buildService(UnilyFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("123@fcm.googleapis.com").setMessageId("m1").addData("msg", "Hello").addData("url", url).build())

    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    @Test
    fun showsAReceivedPushThatOpensItsPage() {
        receive("https://tenant.example/news")

        // The notification is looked up by the message ID as its tag and 1 as its ID.
        val notification = notifications.getNotification("m1", 1)
        assertEquals("default", notification.channelId)
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT))
        // The PendingIntent's saved intent shows what a tap opens: StartupActivity with the push
        // URL as its data.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StartupActivity::class.java.name, tap.component!!.className)
        assertEquals(Uri.parse("https://tenant.example/news"), tap.data)
    }

    @Test
    fun pushesOutsideTheAppOpenInTheBrowserAndNoneShowInTheForeground() {
        receive("tenant.example/news")
        val tap = shadowOf(notifications.getNotification("m1", 1).contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals(Uri.parse("https://tenant.example/news"), tap.data)

        manager.cancelAll()
        // Once the app state is visible, a received push posts no notification.
        App.injector.direct.instance<App.AppState>().setVisible(true)
        receive("https://tenant.example/news")
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
