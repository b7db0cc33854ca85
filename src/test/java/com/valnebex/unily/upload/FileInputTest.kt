/*
 * Exercises the web screen's handling of a page's file input under Robolectric. openFileInput
 * calls WebChromeClient.onShowFileChooser with a callback that appends each answer to answers. The
 * tests then pick camera or gallery in the UploadChoiceDialog, return results through
 * receiveResult, and check what the page received. Before each test, FileProvider's per-process
 * cache is cleared, camera and storage permissions are granted, and a chooser and an image picker
 * are registered, so every test starts from the same device state. answeredImage reads the single
 * answered URI back through the content resolver and returns its size, so rotation and format
 * conversion can be checked by width and height.
 */
package com.valnebex.unily.upload

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.valnebex.hubbell.R
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.fileupload.UploadChoiceDialog
import com.wonderkiln.camerakit.CameraKit
import com.wonderkiln.camerakit.CameraView
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// Robolectric's native graphics have no Linux Arm build.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class FileInputTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each callback call appends one list, so tests check both how many answers the page got and
     * what each held. An empty list is an answer with no file.
     */
    private val answers = mutableListOf<List<Uri>>()
    private lateinit var screen: ActivityController<WebScreenActivity>
    private val activity get() = screen.get()

    @Before
    fun startWebScreen() {
        // FileProvider keeps its roots per authority for the process, while each test has its own files.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Granted up front so that choosing camera or gallery goes straight to its intent. One
        // test later denies storage to take the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A device has a chooser, and a gallery app that picks images.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Chooser" } })
        val gallery = ComponentName("other.app", "Picker")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery,
            IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val config = ClientConfiguration("https://tenant.example/", null, "/redirect", "/login", "/app/", "/logout",
            null, null, null, false, null, null, false, null, false)
        // The controller is kept so that the in-app camera test can deliver a new intent to this
        // same activity.
        screen = Robolectric.buildActivity(WebScreenActivity::class.java, WebScreenActivity.createIntent(app, config, null)).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The page's <input type=file>, as the WebView hands it to the app.
    private fun openFileInput() {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // The params ask for a single image file with capture off. The callback's array is stored
        // as a list.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers += it.toList() }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        })
        idle()
    }

    private fun choose(iconId: Int) {
        // Clicks the icon inside the most recently shown dialog, which is the choice dialog that
        // openFileInput just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(iconId).performClick()
        idle()
    }

    private fun image(format: String, width: Int, height: Int) =
        File(app.cacheDir, "made.$format").also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, it) }

    // The one JPEG the page got, read back through the app's FileProvider.
    private fun answeredImage() = ImageIO.read(app.contentResolver.openInputStream(answers.single().single())).let { it.width to it.height }

    @Test
    fun fileInputOffersCameraAndGallery() {
        openFileInput()

        val dialog = ShadowDialog.getLatestDialog()
        // The cast check fails if a different kind of dialog was shown last.
        assertTrue(dialog is UploadChoiceDialog && dialog.isShowing)
        assertNotNull(dialog.findViewById(R.id.camera_icon))
        assertNotNull(dialog.findViewById(R.id.gallery_icon))
    }

    @Test
    fun cameraPhotoIsTurnedUprightAndHandedToThePage() {
        openFileInput()
        choose(R.id.camera_icon)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2000, started.requestCode)
        // The started intent wraps the capture intent in EXTRA_INTENT. The capture intent's
        // EXTRA_OUTPUT carries the URI the app wants the photo written to.
        val capture = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera app writes a 40x20 photo, held sideways, into the app's file.
        val photo = image("jpg", 40, 20).apply {
            // The EXIF orientation tag is set to ROTATE_90 in the file, while the pixels
            // themselves stay 40x20.
            ExifInterface(path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}") }.saveAttributes()
        }
        // Copies the file into the app's output URI, as a camera app would.
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo.readBytes()) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)

        // A 40x20 image tagged ROTATE_90 must come back 20 wide and 40 tall. This shows the pixels
        // were turned, not just the tag passed along.
        assertEquals(20 to 40, answeredImage())
    }

    @Test
    fun galleryImageComesBackAsJpeg() {
        openFileInput()
        choose(R.id.gallery_icon)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.data)
        assertEquals("image/*", started.intent.type)
        // The gallery answers with a file URI to a 30x10 PNG.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image("png", 30, 10))))

        assertEquals(30 to 10, answeredImage())
        // The size is unchanged, but the answered URI is typed image/jpeg, so the page receives a
        // JPEG.
        assertEquals("image/jpeg", app.contentResolver.getType(answers.single().single()))
    }

    @Test
    fun inAppCameraTogglesAndCaptures() {
        openFileInput()
        choose(R.id.camera_icon)
        // The START_CAMERA extra, delivered through newIntent, switches to the in-app camera,
        // which is shown in contentFrame.
        screen.newIntent(Intent().putExtra("START_CAMERA", true))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contentFrame).visibility)
        val camera = activity.findViewById<CameraView>(R.id.camera_view)

        // Two taps on each button must go to front, or flash on, and then back again. The tap
        // helper leaves a gap between taps so that each one counts.
        tap(R.id.facingButton)
        assertEquals(CameraKit.Constants.FACING_FRONT, camera.facing)
        tap(R.id.flashButton)
        assertEquals(CameraKit.Constants.FLASH_ON, camera.flash)
        tap(R.id.facingButton)
        assertEquals(CameraKit.Constants.FACING_BACK, camera.facing)
        tap(R.id.flashButton)
        assertEquals(CameraKit.Constants.FLASH_OFF, camera.flash)

        activity.findViewById<View>(R.id.captureButton).performClick()
        idle()
        // Each side is raised to at least 1 before comparing, so a view measured at zero size
        // expects a 1-pixel side.
        assertEquals(camera.width.coerceAtLeast(1) to camera.height.coerceAtLeast(1), answeredImage())
        // After the capture, the camera cover is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentFrame).visibility)
    }

    // A press and release, then time for the cover's fade; taps closer than 200 ms count once.
    private fun tap(id: Int) {
        val button = activity.findViewById<View>(id)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up are sent at the same time and at point (1,1), which is enough for a
            // click.
            button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        }
        // idleFor advances the looper clock a full second for the fade. The sleep also lets 250 ms
        // of real time pass, which is more than the 200 ms between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(250)
    }

    @Test
    fun cancellingTheChoiceAnswersEmpty() {
        openFileInput()
        // Cancelling the choice dialog must answer the page once, with an empty list.
        ShadowDialog.getLatestDialog().cancel()
        idle()

        assertEquals(listOf(emptyList<Uri>()), answers)
    }

    @Test
    fun cancelsAndFailuresAnswerEmptyAndVideosPassAsTheyAre() {
        // The camera app comes back without a photo.
        openFileInput()
        choose(R.id.camera_icon)
        // The first of four answers: a cancelled camera result.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // The gallery hands back a file that cannot be read.
        openFileInput()
        choose(R.id.gallery_icon)
        // A file URI that does not exist gives the second empty answer.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(app.cacheDir, "missing.jpg"))))
        // The storage permission is refused.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        openFileInput()
        choose(R.id.gallery_icon)
        // The refusal is delivered straight to the activity, as the system would after asking for
        // the permission.
        activity.onRequestPermissionsResult(2, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        // A video is passed on unchanged.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        openFileInput()
        choose(R.id.gallery_icon)
        // A video URI from the media store must be handed on as it is, with no conversion.
        val video = Uri.parse("content://media/external/video/media/7")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))

        // The four answers arrive in this order: three empty lists, then the unchanged video URI.
        assertEquals(listOf(emptyList(), emptyList(), emptyList(), listOf(video)), answers)
    }
}
