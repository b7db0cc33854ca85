/*
 * Robolectric tests of offline reading against a local StubServer, which serves a per-user
 * manifest and zip content. Setup gives WorkManager its own single-thread executor, marks the
 * network as validated and signs in as "jsmith". sync() starts OfflineDownloader.syncContent() and
 * waits on the two work items of the "Manifest Download" unique work. The tests then check the
 * rows in OfflineEntityDao, the folders under filesDir/offline, the notification channel, and the
 * list and detail activities. The DAO and LocalInfoRepo come from App.injector and are shared with
 * the app, so what one side writes the other sees.
 */
package com.valnebex.unily.offline

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.StartupActivity
import com.valnebex.unily.UserInfo
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.offline.db.ContentState
import com.valnebex.unily.offline.db.DownloadState
import com.valnebex.unily.offline.db.OfflineEntity
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.db.OfflineReadingContent
import com.valnebex.unily.offline.di.OfflineDownloader
import com.valnebex.unily.offline.tasks.QueueOfflineContentDownloadTask
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailActivity
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class OfflineReadingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A server is started for each test instance and stopped in tearDown.
     */
    private val server = StubServer().start()
    /**
     * Both are resolved lazily from the app's injector on first use, after the application exists.
     */
    private val dao: OfflineEntityDao by App.injector.instance()
    private val localInfo: LocalInfoRepo by App.injector.instance()
    /**
     * A getter, so the path is computed from filesDir on each use.
     */
    private val offlineDir get() = File(app.filesDir, "offline")

    // Robolectric installs no content providers, so WorkManagerInitializer runs only where a test starts
    // it: the others give WorkManager an in-memory database and one thread of their own. (On the calling thread,
    // WorkManager 2.3's SerialExecutor runs tasks under its lock and deadlocks with the Rx threads.)
    @Before
    fun setUp() {
        val thread = Executors.newSingleThreadExecutor()
        // One thread serves as both the executor and the task executor.
        val configuration = Configuration.Builder().setExecutor(thread).setTaskExecutor(thread).build()
        // setDelegate makes WorkManager.getInstance return this instance for the whole test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(thread), true))
        // The tasks wait for a network that Android has validated.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Adds NET_CAPABILITY_VALIDATED to the active network's capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // Every test starts signed in as "jsmith"; the failure tests sign in again as another
        // user.
        signIn("jsmith")
    }

    @After
    fun tearDown() = server.stop()

    private fun signIn(user: String) {
        // The stub server's URL becomes the application URL, so the manifest and content requests
        // go to it.
        localInfo.saveApplicationUrl(server.url)
        localInfo.saveUserInfo(UserInfo(user, "en", "$user@tenant.example", false, false, user, "", "s1", user))
    }

    // Runs the main looper until the value is there; the requests and the database run on other threads.
    private fun <T> waitFor(value: () -> T?): T {
        // 1000 polls of at least 10 ms each give a budget of over ten seconds.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * getAll runs on the io scheduler and the result is sorted by identifier, so assertions do not
     * depend on database order.
     */
    private fun rows(): List<OfflineEntity> = dao.getAll().subscribeOn(Schedulers.io()).blockingGet().sortedBy { it.contentIdentifier }

    /**
     * Both the manifest task and the content task are queued under this one unique name.
     */
    private fun syncWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Manifest Download").get()

    // Starts a sync as the app does on coming to the foreground, and waits until both tasks have run.
    private fun sync(): List<OfflineEntity> {
        val offlineDownloader: OfflineDownloader by App.injector.instance()
        offlineDownloader.syncContent()
        // The sync counts as done when exactly two work items exist and each has finished, or has
        // run at least once and is enqueued again for a retry, so a failing download does not
        // stall the wait.
        waitFor { syncWork().takeIf { work -> work.size == 2 && work.all { it.state.isFinished || it.runAttemptCount > 0 && it.state == WorkInfo.State.ENQUEUED } } }
        return rows()
    }

    private fun list() = Robolectric.buildActivity(OfflineItemListActivity::class.java, OfflineItemListActivity.createIntent(app)).setup().get()

    /**
     * Waits until the RecyclerView has exactly count children, then returns them in position
     * order.
     */
    private fun OfflineItemListActivity.rowViews(count: Int): List<View> = findViewById<RecyclerView>(R.id.offlineitem_list).let { recycler ->
        waitFor { recycler.takeIf { it.childCount == count } }
        (0 until count).map { recycler.getChildAt(it) }
    }

    /**
     * The sixth argument, "/surface/logout", is the path that signingOutClearsTheItems navigates
     * to.
     */
    private fun webScreen() = Robolectric.buildActivity(WebScreenActivity::class.java, WebScreenActivity.createIntent(app,
        ClientConfiguration(server.url, null, "/signin", null, "/", "/surface/logout", null, null, null, false, null, null, false, null, false), null)).setup().get()

    private fun View.title() = findViewById<TextView>(R.id.offline_title).text.toString()

    /**
     * Builds a row whose download points at "<id>.zip" on the stub server and whose date fields
     * all hold the given timestamp.
     */
    private fun content(id: String, updated: String) = OfflineReadingContent(id, 0, id, "", "", "${server.url}$id.zip",
        updated, updated, "", updated, updated)

    /**
     * Reads jsmith's manifest straight from the server and collects each contentIdentifier; for
     * example, "contentIdentifier":"welcome" yields welcome.
     */
    private fun manifestIds() = (URL("${server.url}api/v1/offline-content/jsmith").openConnection() as HttpURLConnection)
        .inputStream.reader().readText().let { Regex("\"contentIdentifier\":\"(\\w+)\"").findAll(it).map { m -> m.groupValues[1] }.toList() }

    @Test
    fun syncRunsTheManifestDownloadThenTheContentDownload() {
        // Only the list is opened, so the sync checked below is one that the list starts by
        // itself.
        list()

        val work = waitFor { syncWork().takeIf { work -> work.size == 2 && work.all { it.state.isFinished } } }
        // Each of the two work items must have succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), work.map { it.state })
    }

    @Test
    fun workManagerStartsFromItsManifestProviderAndSyncs() {
        // As on a phone: no WorkManager of the test's own, but the one that the manifest's provider starts.
        WorkManagerImpl.setDelegate(null)
        // Clears WorkManagerImpl's private static default instance, so the provider below creates
        // a new one.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // The provider's onCreate initializes WorkManager the way the manifest does at app start.
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java)

        assertEquals(listOf(ContentState.DOWNLOADED, ContentState.DOWNLOADED), sync().map { it.state })
    }

    @Test
    fun thePagesOfflineReadingMessageOpensTheList() {
        val web = webScreen()
        // Gets the object that the web screen registered under the name
        // "androidPresentOfflineReading".
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("androidPresentOfflineReading")

        // The interface's type is not visible to the test, so postMessage is called by reflection
        // with an empty JSON body.
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, "{}")

        assertEquals(OfflineItemListActivity::class.java.name, waitFor { shadowOf(web).nextStartedActivity }.component?.className)
    }

    @Test
    fun manifestDeletesMissingItemsMarksNewerOnesAndAddsNewOnes() {
        // Seeds two 2019 rows, marks welcome downloaded and gives each an old index.html, so the
        // sync has an item to drop and one to refresh.
        dao.insertAll(content("retired", "2019-01-01T00:00:00Z"), content("welcome", "2019-01-01T00:00:00Z")).subscribeOn(Schedulers.io()).blockingGet()
        dao.updateState(DownloadState("welcome", ContentState.DOWNLOADED)).subscribeOn(Schedulers.io()).blockingGet()
        listOf("retired", "welcome").forEach { File(offlineDir, it).mkdirs(); File(offlineDir, "$it/index.html").writeText("old") }

        val rows = sync()

        // After the sync, retired is gone, handbook is new, and welcome carries the manifest's
        // 2020 update date.
        assertEquals(listOf("handbook", "welcome"), rows.map { it.contentIdentifier })
        assertEquals("2020-03-02T09:00:00Z", rows[1].contentLastUpdateDate)
        // Dropping a row also deletes its folder.
        assertFalse(File(offlineDir, "retired").exists())
        // The newer item was marked out of date, so its content was fetched again.
        assertTrue(File(offlineDir, "welcome/index.html").readText().contains("Welcome to Unily"))
    }

    @Test
    fun downloadUnpacksEachItemIntoItsFolderUnderItsNotification() {
        // With no rows seeded, both items in jsmith's manifest are downloaded.
        val rows = sync()

        assertEquals(listOf(ContentState.DOWNLOADED, ContentState.DOWNLOADED), rows.map { it.state })
        assertTrue(File(offlineDir, "handbook/index.html").readText().contains("Staff handbook"))
        // The channel with id "offline_downloads" must be named "Offline downloads".
        assertEquals("Offline downloads", app.getSystemService(NotificationManager::class.java).getNotificationChannel("offline_downloads").name)
    }

    @Test
    fun listShowsTheItemsNewestFirstWithTheirState() {
        sync()

        val activity = list()

        val rows = activity.rowViews(2)
        // Newest first puts "Staff handbook" above "Welcome to Unily".
        assertEquals(listOf("Staff handbook", "Welcome to Unily"), rows.map { it.title() })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.offline_progress_downloaded).visibility)
        // With rows shown, the empty-list view is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offline_list_empty).visibility)

        // The back-to-online menu item starts StartupActivity and finishes the list.
        shadowOf(activity).clickMenuItem(R.id.action_back_to_online)
        assertEquals(StartupActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingADownloadedItemOpensItOfflineAndMarksItRead() {
        sync()
        val list = list()

        // Row 1 is the welcome item, since the list shows the newest item first.
        list.rowViews(2)[1].performClick()
        val intent = shadowOf(list).nextStartedActivity
        // The intent the list started is used to build the detail activity itself.
        val detail = Robolectric.buildActivity(OfflineItemDetailActivity::class.java, intent).setup().get()

        val url = waitFor { shadowOf(detail.findViewById<WebView>(R.id.offline_webview)).lastLoadedUrl }
        assertEquals("file:///${File(offlineDir, "welcome/index.html").canonicalPath}", url)
        // Opening the item sets its read flag in the database, which the test polls for because
        // the write happens off the main thread.
        waitFor { rows().find { it.contentIdentifier == "welcome" }?.takeIf { it.read } }
    }

    @Test
    fun swipingAnItemDeletesItHereAndOnTheServer() {
        sync()
        val list = list()
        val recycler = list.findViewById<RecyclerView>(R.id.offlineitem_list)
        // The RecyclerView's first item decoration is its ItemTouchHelper; its private mCallback
        // is read by reflection so that a swipe can be delivered directly.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(recycler.getItemDecorationAt(0)) as ItemTouchHelper.Callback

        // Row 0 is handbook; a left swipe deletes it.
        swipe.onSwiped(recycler.getChildViewHolder(list.rowViews(2)[0]), ItemTouchHelper.LEFT)

        // The folder is checked right after the swipe, with no wait, so it must be removed at
        // once.
        assertFalse(File(offlineDir, "handbook").exists())
        // The row remains with its deleted flag set, while the server's manifest keeps only
        // welcome.
        waitFor { rows().find { it.contentIdentifier == "handbook" }?.takeIf { it.deleted } }
        waitFor { manifestIds().takeIf { it == listOf("welcome") } }
        assertEquals(listOf("Welcome to Unily"), list.rowViews(1).map { it.title() })
    }

    @Test
    fun signingOutClearsTheItems() {
        // The user info is cleared and a row is seeded before the web screen starts.
        localInfo.saveUserInfo(null)
        dao.insertAll(content("welcome", "2019-01-01T00:00:00Z")).subscribeOn(Schedulers.io()).blockingGet()
        val webView = webScreen().findViewById<WebView>(R.id.web_view)

        // A main-frame GET to the logout path is handed to the client as a navigation.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("${server.url}surface/logout")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // Signing out empties the offline table.
        waitFor { rows().takeIf { it.isEmpty() } }
    }

    @Test
    fun contentThatFailsToDownloadIsMarkedErroredAndRetried() {
        // As "akhan", the manifest lists one item whose download fails.
        signIn("akhan")

        assertEquals(listOf(ContentState.ERRORED), sync().map { it.state })
        // The content task is enqueued again for another attempt instead of finishing.
        assertEquals(WorkInfo.State.ENQUEUED, syncWork().single { QueueOfflineContentDownloadTask::class.java.name in it.tags }.state)
        assertEquals(View.VISIBLE, list().rowViews(1)[0].findViewById<View>(R.id.offline_progress_errored).visibility)
    }

    @Test
    fun aManifestThatFailsIsReportedOnTheList() {
        // As "nobody", the manifest request itself fails.
        signIn("nobody")
        val activity = list()

        // Opening the list starts the sync, and its failure shows up as a snackbar on the list.
        val snackbar = waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView? }
        assertEquals("We couldn't get a list of your offline items.", snackbar.text.toString())
        assertTrue(rows().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.offline_list_empty).visibility)
    }
}
