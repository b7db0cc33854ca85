package com.valnebex.unily

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.valnebex.hubbell.R
import com.valnebex.unily.applinks.AppLinksActivity
import com.valnebex.unily.startup.StartupTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File

/**
 * The start command (see README), not a test: starts the app in Robolectric as a phone would, prints
 * each screen that opens and writes a PNG of the last one. Options (system properties):
 * start.server (the configuration server's address; else the stub server starts), start.code (a
 * client code, typed when the code screen asks), start.link (an app link that opens the app),
 * start.png (where the picture goes; target/last-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The phone has Play services.
@Config(shadows = [StartupTest.PlayServicesPresent::class])
class AppStart {

    @Test
    fun start() {
        val server = System.getProperty("start.server") ?: StubServer().start().url
        System.setProperty("unily.configUrl", server)
        println("Configuration server: $server")
        val app = RuntimeEnvironment.getApplication()
        // A phone with no managed configuration answers an empty one.
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        // As Android does at process start, each content provider of the manifest starts before the first
        // screen, higher initOrder first (Firebase, WorkManager, the process lifecycle, the file provider).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        val link = System.getProperty("start.link")?.let(Uri::parse)
        var intent: Intent? = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent(Intent.ACTION_VIEW, link).setClass(app, AppLinksActivity::class.java)
        var last: Activity? = null
        while (intent != null) {
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            val activity = controller.get()
            last = activity
            if (activity is ClientCodeActivity) System.getProperty("start.code")?.let { type(activity, it) }
            intent = next(activity)
            show(activity)
            // As on a phone, the screen that another covers stops, and one that finished goes.
            if (intent != null) controller.pause().stop().apply { if (activity.isFinishing) destroy() }
        }
        last?.let { picture(it) }
    }

    // Waits up to 10 s for the activity to start another.
    private fun next(activity: Activity): Intent? {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun type(activity: Activity, code: String) = code.forEach { digit ->
        val buttons = listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        buttons.map { activity.findViewById<TextView>(it)!! }.firstOrNull { it.text == digit.toString() }?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity) {
        println("Screen: ${activity.javaClass.name}")
        fun walk(view: View) {
            if (!view.isShown) return
            when (view) {
                is WebView -> println("  web view loads: ${shadowOf(view).lastLoadedUrl}")
                is TextView -> view.text?.takeIf { it.isNotBlank() }?.let { println("  text: $it") }
                is ViewGroup -> (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
            }
        }
        walk(activity.window.decorView)
    }

    private fun picture(activity: Activity) {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png") ?: "target/last-screen.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Last screen: $file")
    }
}
