/*
 * Hosts one WebView that shows a client's web app and links it to native features: file downloads,
 * camera and gallery uploads, fullscreen video, fingerprint and sign-in dialogs, and JavaScript
 * bridges. onCreate runs setupViews, which builds WebApp and WebAppViewModel, subscribes to the
 * view models' events and loads the client configuration. The WebView is configured by
 * setupWebView the first time loadUrl runs, and the initialized flag keeps it from running again.
 * Most decisions are left to webScreenViewModel, whose events call back into the small public
 * methods here. Permission and activity results come back through permissionRequester and
 * onActivityResult, keyed by request code.
 */
package com.valnebex.unily

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.adal.AdalRefreshErrorDialogFragmentFactory
import com.valnebex.unily.adal.AdalRefreshErrorDialogFragmentViewModel
import com.valnebex.unily.adal.AdalRetryDialogFragmentFactory
import com.valnebex.unily.adal.AdalRetryDialogFragmentViewModel
import com.valnebex.unily.fileupload.FilePermissionHandler
import com.valnebex.unily.fileupload.ImageSourceChooser
import com.valnebex.unily.fileupload.WebFilePathCallback
import com.valnebex.unily.fingerprint.FingerprintAskDialogFragmentFactory
import com.valnebex.unily.fingerprint.FingerprintAskViewModel
import com.valnebex.unily.fingerprint.FingerprintAuthDialogFragmentFactory
import com.valnebex.unily.fingerprint.FingerprintPrefs
import com.valnebex.unily.fingerprint.FingerprintViewModel
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import com.valnebex.unily.permission.PermissionRequester
import com.valnebex.unily.upload.ClientConfigViewModel
import com.valnebex.unily.upload.ImageUploadViewModel
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogViewModel
import com.valnebex.unily.webscreen.WebScreenErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenErrorDialogViewModel
import com.valnebex.unily.webscreen.WebViewFadeInViewModel
import com.valnebex.unily.upload.WebViewFader
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.moshi.Moshi
import com.wonderkiln.camerakit.CameraView
import com.wonderkiln.camerakit.CameraKitEventCallback
import com.wonderkiln.camerakit.CameraKitImage
import timber.log.Timber
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject
import org.kodein.di.generic.M
import org.kodein.di.generic.instance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Most fields are obtained through Kodein property delegates on activityScope; those passing arg =
 * this are built for this activity instance.
 */
class WebScreenActivity : AppCompatActivity() {

    /**
     * Assigned in setupViews before it is handed to the WebAppViewModel, so reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var webApp: WebApp

    /**
     * Camera output Uri taken from the chooser intent in handleFileChooserIntent; onActivityResult
     * uploads it when the result carries no data Uri, then clears it.
     */
    private var pendingPhotoUri: Uri? = null

    /**
     * Shared by the camera (1), storage (2) and download (3) permission requests;
     * onRequestPermissionsResult forwards every result here by request code.
     */
    val permissionRequester: PermissionRequester = PermissionRequester(this)

    private val appGraph = App.kodein()
    /**
     * Every injected field and every local `by activityScope.instance()` in the methods below
     * resolves through this scope.
     */
    private val activityScope = appGraph.resolveActivityComponent(this)

    val imageUploadViewModel: ImageUploadViewModel by activityScope.instance(arg = this)

    /**
     * Pairs the CAMERA request, code 1, with the step that opens the capture chooser; the lambda's
     * argument is passed on unchanged.
     */
    private val cameraPermission: FilePermissionHandler = FilePermissionHandler(
        permissionRequester.PermissionRequest(1, Manifest.permission.CAMERA)) {
        imageUploadViewModel.openCaptureChooser(it)
    }

    /**
     * Same pattern for READ_EXTERNAL_STORAGE with code 2, leading to the file chooser instead.
     */
    private val storagePermission: FilePermissionHandler = FilePermissionHandler(
        permissionRequester.PermissionRequest(2, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        imageUploadViewModel.openFileChooser(it)
    }

    /**
     * Combines both permission handlers with the choice dialog; onShowFileChooser calls
     * showChooser on it for each file request from the page.
     */
    val permissionsHandler: ImageSourceChooser = ImageSourceChooser(
        this,
        cameraPermission,
        storagePermission,
        UploadChoiceDialogFactory)

    /**
     * A ViewStub can be inflated only once and then leaves the hierarchy, so lazy keeps
     * camera_stub from being looked up and inflated a second time.
     */
    val cameraView: CameraView by lazy {
        findViewById<ViewStub>(R.id.camera_stub)
            .inflate() as CameraView
    }
    /**
     * First access also forces cameraView to inflate, because the camera view is passed into the
     * controls.
     */
    val cameraOverlay: CameraControls by lazy {
        CameraControls(
            findViewById(R.id.blackCover),
            cameraView,
            findViewById<ImageView>(R.id.facingButton),
            findViewById<ImageView>(R.id.flashButton))
    }

    val router: Router by activityScope.instance()

    val statusBarColourChanger: StatusBarColourChanger by activityScope.instance()

    val appState: App.AppState by activityScope.instance()

    val cookieAccessor: CookieAccessor by activityScope.instance()

    val mdmReader: MdmReader by activityScope.instance()

    /**
     * Configured in setupWebView with the WebView and Build.PRODUCT.
     */
    val softwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus: SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus by activityScope.instance()

    val screenOrientation: ScreenOrientation by activityScope.instance()

    val keyChainAliasChooser: KeyChainAliasChooser by activityScope.instance()

    val webViewFadeInViewModel: WebViewFadeInViewModel by activityScope.instance(arg = this)

    val webViewFader: WebViewFader by activityScope.instance()

    val webScreenErrorDialogViewModel: WebScreenErrorDialogViewModel by activityScope.instance(arg = this)

    val serverMaintenanceDialogViewModel: ServerMaintenanceDialogViewModel by activityScope.instance(arg = this)

    val clientConfigViewModel: ClientConfigViewModel by activityScope.instance(arg = this)

    val fingerprintAuthDialogFragmentFactory: FingerprintAuthDialogFragmentFactory by activityScope.instance()

    val webScreenConnectionErrorDialogFragmentFactory: WebScreenConnectionErrorDialogFragmentFactory by activityScope.instance()

    val webScreenConnectionErrorDialogViewModel: WebScreenConnectionErrorDialogViewModel by activityScope.instance(arg = this)

    val moshi: Moshi by activityScope.instance()

    /**
     * Set by the disable bridge from the WebView's URL; the action_done menu item reloads it.
     * Stays null until that bridge runs.
     */
    private var currentUrl: String? = null

    /**
     * Dismissed in onStop if it holds a dialog.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Assigned in setupViews; onStop, onRestart, onNewIntent and the bridges all use it, so they
     * depend on setupViews having run.
     */
    lateinit var webScreenViewModel: WebAppViewModel

    /**
     * Created in setupViews with the SDK level and must exist before setupWebView asks it for a
     * WebViewClient.
     */
    lateinit var webViewClientSelector: WebViewClientFactory

    /**
     * Matches the broadcast sent when this app's managed restrictions change.
     */
    private var restrictionsFilter = IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)

    /**
     * Registered in onResume and unregistered in onPause, so it only hears changes while the
     * activity is in the foreground.
     */
    private var restrictionsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("-")
            mdmReader.readManagedClientCode()
        }
    }

    /**
     * Handles downloads started by the page: it asks for WRITE_EXTERNAL_STORAGE first, and only on
     * grant passes the file to the system DownloadManager.
     */
    private fun setupDownloads() {
        findViewById<WebView>(R.id.web_view)
            .setDownloadListener(object : DownloadListener {
                override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
                    // Each download asks again with code 3; the grant callback does the work, and
                    // a denial only shows a toast.
                    permissionRequester.PermissionRequest(3, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request { granted ->
                            if (granted) {
                                val request = DownloadManager.Request(Uri.parse(url))
                                // The WebView's cookies and user agent are copied into the request
                                // below, so DownloadManager fetches the file with the same session
                                // as the page.
                                val cookies = CookieManager.getInstance().getCookie(url)
                                // Prefers a name from Content-Disposition, then the URL; for
                                // example ".../files/report.pdf" with no disposition and type
                                // application/pdf gives "report.pdf".
                                val filename = URLUtil.guessFileName(url, contentDisposition, mimeType)

                                request.addRequestHeader("cookie", cookies)
                                request.addRequestHeader("User-Agent", userAgent)
                                request.setDescription(getString(R.string.filedownload_title))
                                request.setTitle(filename)
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                // The file lands in the public Downloads folder under the guessed
                                // name, and the notification stays after it completes.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                                request.setMimeType(mimeType)
                                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                dm.enqueue(request)
                                Toast.makeText(applicationContext, getString(R.string.filedownload_title), Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(applicationContext, getString(R.string.filedownload_permission_denied_message), Toast.LENGTH_LONG).show()
                            }
                        }
                }
            })
    }

    /**
     * Exposes four bridge objects to page script under fixed global names, so the page calls
     * window.<name>.postMessage(json). JavascriptInterface methods run on a WebView background
     * thread. Each bridge's Handler is created with the bridge on the thread running setupWebView,
     * so work posted through it runs on that thread's looper.
     */
    private fun addJavascriptInterfaces() {
        class DisableCallbackBridge {

            val handler = Handler()

            @JavascriptInterface
            fun postMessage(input: String) {
                // Input must be a JSON object with a "didDisableCallback" key; malformed JSON or a
                // missing key makes JSONObject throw. The value goes verbatim into a javascript:
                // URL, so {"didDisableCallback":"done()"} runs (function() {done()})().
                val jsonObjectResponse = JSONObject(input)
                val callbackFunction = jsonObjectResponse.get("didDisableCallback")

                // WebView and toolbar calls must run on the UI thread, hence the post; the stored
                // URL is what action_done reloads later.
                handler.post {
                    updateCurrentUrl(findViewById<WebView>(R.id.web_view).url)

                    supportActionBar?.show()
                }

                // Runs right away on the bridge thread, before the callback below is posted, so
                // the flag is set by the time the page's callback runs.
                webScreenViewModel.setExternalLinksEnabled(false)

                handler.post {
                    findViewById<WebView>(R.id.web_view).loadUrl("javascript:(function() {$callbackFunction})()")
                }
            }
        }
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(DisableCallbackBridge(), "androidDisableInternalURLFiltering")

        // Mirror of the disable bridge: it sets the flag to true, hides the toolbar instead of
        // showing it, and records no URL.
        class EnableCallbackBridge {

            val handler = Handler()

            @JavascriptInterface
            fun postMessage(input: String) {
                val jsonObjectResponse = JSONObject(input)
                // Same contract as the disable bridge, with the key "didEnableCallback".
                val callbackFunction = jsonObjectResponse.get("didEnableCallback")

                webScreenViewModel.setExternalLinksEnabled(true)

                handler.post {
                    supportActionBar?.hide()

                    findViewById<WebView>(R.id.web_view).loadUrl("javascript:(function() {$callbackFunction})()")
                }
            }
        }
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(EnableCallbackBridge(), "androidEnableInternalURLFiltering")

        // Ignores its input and opens the offline reading list, posted to the UI thread because
        // startActivity is called from the bridge.
        class OfflineReadingBridge {
            val handler = Handler()

            @JavascriptInterface
            fun postMessage(input: String) {
                handler.post { startActivity(OfflineItemListActivity.createIntent(this@WebScreenActivity)) }
            }
        }
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(OfflineReadingBridge(), "androidPresentOfflineReading")

        // Ignores its input and calls webScreenViewModel.onResume directly on the bridge thread.
        class OfflineReadingListBridge {
            val handler = Handler()

            @JavascriptInterface
            fun postMessage(input: String) {
                webScreenViewModel.onResume()
            }
        }
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(OfflineReadingListBridge(), "androidOfflineReadingListChangeMonitor")
    }

    /**
     * Used as the retry action of the connection error dialog.
     */
    private fun reloadWebView() {
        findViewById<WebView>(R.id.web_view).reload()
    }

    /**
     * Makes setupWebView run once per activity instance, although loadUrl calls it on every load;
     * a recreated instance starts again from false.
     */
    private var initialized: Boolean = false

    /**
     * Reads the ClientConfiguration under the "clientConfig" extra that createIntent stores and
     * gives it to both view models. If it is missing, it is only logged and neither view model is
     * configured.
     */
    private fun loadClientConfig() {
        Timber.d("-")

        getClientConfig(intent)
            .run {
                if (this == null) {
                    Timber.wtf("NO CONFIG!")
                } else {
                    clientConfigViewModel.setClientConfiguration(this)
                    webScreenViewModel.setClientConfiguration(this)
                }
            }
    }

    /**
     * Wired to the capture button; the callback hands the image to the upload view model and then
     * closes the camera.
     */
    private fun capturePhoto() {
        cameraView.captureImage(object : CameraKitEventCallback<CameraKitImage> {
            override fun callback(image: CameraKitImage) {
                imageUploadViewModel.onCameraImage(image)
                // hideCamera moves the view work onto the UI thread itself, so the callback's
                // thread does not matter here.
                hideCamera()
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        if (initialized) {
            return
        }

        initialized = true
        Timber.d("SDK_INT ${Build.VERSION.SDK_INT}")

        with(cookieAccessor) {
            enableThirdPartyCookies(findViewById<WebView>(R.id.web_view))
        }
        softwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus.configure(findViewById<WebView>(R.id.web_view), Build.PRODUCT)
        findViewById<WebView>(R.id.web_view).run {
            // The factory picks a client for the SDK level; its callbacks send page events to
            // webScreenViewModel. Returning true from shouldOverrideUrlLoading stops the WebView
            // from loading that URL itself.
            webViewClient = webViewClientSelector.createWebViewClient(object : WebViewCallbacks {

                override fun shouldOverrideUrlLoading(url: String): Boolean {
                    Timber.d("shouldIntercept(url=$url)")
                    return webScreenViewModel.shouldOverrideUrl(url)
                }

                override fun onPageStarted(url: String) {
                    Timber.d("onPageStarted(url=$url)")
                }

                override fun onPageFinished(url: String) {
                    Timber.d("onSuccess(url=$url)")
                    webScreenViewModel.onPageFinished(url)
                }

                override fun onStartUrlHttpError(url: String, statusCode: Int) {
                    Timber.d("onError(url=$url)")
                    webScreenViewModel.onStartUrlHttpError(url)
                }

                override fun onReceivedError(url: String, errorCode: Int) {
                    // No dialog is shown while the activity is finishing.
                    if (isFinishing) {
                        return
                    }

                    // A failed favicon request should not bring up the connection error dialog for
                    // a page that otherwise loaded.
                    if (url.endsWith("favicon.ico")) {
                        return
                    }

                    webScreenConnectionErrorDialogFragmentFactory
                        .create()
                        .run {
                            showIn(supportFragmentManager)
                        }
                }

                // HTTP error statuses go to the maintenance dialog, which appears only if its view
                // model has a message; for example, 503 is shown as "503".
                override fun onReceivedHttpError(url: String, errorCode: Int) {
                    showServerMaintenanceDialog(errorCode)
                }

                // Client certificate challenges are handed to the alias chooser with this activity
                // as host.
                override fun onClientCertRequest(request: ClientCertRequest) {
                    keyChainAliasChooser.handleCertificateRequest(this@WebScreenActivity, request)
                }
            })
        }
        findViewById<WebView>(R.id.web_view).setWebChromeClient(object : WebChromeClient() {
            // Replaces the platform's default poster for video elements with a 10×10 bitmap; a new
            // ARGB_8888 bitmap starts fully transparent.
            override fun getDefaultVideoPoster(): Bitmap? =
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)

            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                // Forwards each page console line to the view model, then leaves the default
                // handling in place.
                webScreenViewModel.onConsoleMessage(message)

                return super.onConsoleMessage(message)
            }

            // Returning true tells the WebView the app owns filePathCallback and will answer it;
            // the wrapped callback goes to the chooser, which is expected to answer it.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                if (filePathCallback != null) {
                    permissionsHandler.showChooser(
                        WebFilePathCallback(filePathCallback))
                }
                return true
            }

            // Leaving fullscreen video: the system bars come back with only LAYOUT_STABLE set, and
            // the container is hidden and emptied so the player view is released.
            override fun onHideCustomView() {
                super.onHideCustomView()

                window
                    .decorView
                    .run {
                        systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    }

                findViewById<FrameLayout>(R.id.video_container)
                    .run {
                        visibility = View.GONE
                    }

                findViewById<FrameLayout>(R.id.video_container)
                    .removeAllViews()
            }

            // Entering fullscreen video: immersive sticky flags hide the status and navigation
            // bars, and the platform's video view is placed into video_container.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)

                window
                    .decorView
                    .run {
                        systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }

                findViewById<FrameLayout>(R.id.video_container)
                    .run {
                        visibility = View.VISIBLE
                    }

                findViewById<FrameLayout>(R.id.video_container)
                    .run {
                        addView(view)
                    }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100; the fade-in view model decides when to fire the
                // event that calls attachWebView.
                webViewFadeInViewModel.onLoadProgress(newProgress)
            }
        })

        setupDownloads()
        findViewById<WebView>(R.id.web_view)
            .settings
            .run {
                javaScriptEnabled = true
                domStorageEnabled = true
            }

        // Registered only once per instance because of the initialized guard above.
        webViewFadeInViewModel
            .events
            .asEvents()
            .observeEvent(this) {
                attachWebView()
            }

        addJavascriptInterfaces()
    }

    private fun setupViews(
        savedInstanceState: Bundle?
    ): Unit {
        // FLAG_SECURE blocks screenshots and screen recording and shows a blank preview in the
        // recent-apps list.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Must come before any findViewById in this class, since every lookup reads this layout.
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.build_number).text = "5.3.1/18"

        // The evaluator is bound to the same WebView that the rest of the class drives.
        webApp = WebApp(
            cookieAccessor,
            WebViewJsEvaluator(findViewById(R.id.web_view)),
            moshi)
        val data = intent.data
        Timber.d("url: $data")
        screenOrientation.lockOrientation()
        // Optional route read from the extra keyed by Destination's qualified class name; null
        // when the extra is absent.
        val routeExtra = intent.getSerializableExtra(Router.Destination::class.qualifiedName) as Router.Destination?
        val webAppViewModel: WebAppViewModel by activityScope.instance(arg = M(this, webApp, activityScope, data, routeExtra))
        // Reading the local delegate resolves WebAppViewModel with five arguments: activity, web
        // app, scope, data Uri and route.
        webScreenViewModel = webAppViewModel

        webViewClientSelector = WebViewClientFactory(Build.VERSION.SDK_INT)

        findViewById<ImageView>(R.id.captureButton)
            .onClick {
                capturePhoto()
            }

        // Chooser intents from the upload view model are launched with request code 2000, which
        // onActivityResult handles.
        imageUploadViewModel.chooserIntent.observeNonNull(this) { handleFileChooserIntent(it) }
        serverMaintenanceDialogViewModel.closeEvents.observeEvent(this) { router.close() }
        serverMaintenanceDialogViewModel.logoutEvents.observeEvent(this) { webScreenViewModel.logout() }
        clientConfigViewModel.userAgent.observeEvent(this) {
            findViewById<WebView>(R.id.web_view).settings.userAgentString = it
        }
        clientConfigViewModel.darkStatusBar.observeEvent(this) {
            statusBarColourChanger.change(findViewById<WebView>(R.id.web_view), it)
        }
        // A client configuration error is passed on to the web view model.
        clientConfigViewModel.loadPageEvents.observeNonNull(this) { webScreenViewModel.onClientConfigError() }
        clientConfigViewModel.fingerprintAuthEvents.observeEvent(this) {
            fingerprintAuthDialogFragmentFactory
                .create()
                .run {
                    showIn(supportFragmentManager)
                }
        }
        // The fingerprint dialog's outcome: success goes on to the page, cancel leaves.
        ViewModelProviders.of(this).get(FingerprintViewModel::class.java).enabledData.observeNonNull(this) {
            if (it) webScreenViewModel.loadPage() else closeActivity()
        }

        val fingerprintAskViewModel: FingerprintAskViewModel by activityScope.instance(arg = this)
        // Stores the user's answer from the fingerprint prompt.
        fingerprintAskViewModel.fingerprintEnabled.observeNonNull(this) {
            FingerprintPrefs.create(this).setEnabled(it)
        }

        val adalRetryDialogFragmentViewModel: AdalRetryDialogFragmentViewModel by activityScope.instance(arg = this)
        // Retrying restarts the whole process with this activity's intent; NEW_TASK and CLEAR_TASK
        // make it start as a fresh task.
        adalRetryDialogFragmentViewModel.retryEvents.observeNonNull(this) {
            ProcessPhoenix.triggerRebirth(this, intent.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
        adalRetryDialogFragmentViewModel.cancelEvents.observeNonNull(this) { webScreenViewModel.logout() }

        val adalRefreshErrorDialogFragmentViewModel: AdalRefreshErrorDialogFragmentViewModel by activityScope.instance(arg = this)
        // Refresh errors retry by restarting the page loader rather than the process.
        adalRefreshErrorDialogFragmentViewModel.retryEvents.observeNonNull(this) { webScreenViewModel.startPageLoader() }
        adalRefreshErrorDialogFragmentViewModel.cancelEvents.observeNonNull(this) { webScreenViewModel.logout() }

        webScreenConnectionErrorDialogViewModel.events.observeNonNull(this) { reloadWebView() }

        // A link in the intent triggers configuration loading only when the view model says the
        // intent is not internal; with no link, configuration is always loaded.
        intent.data
            .run {
                if (this != null) {
                    if (!webScreenViewModel.isInternalIntent(intent)) {
                        loadClientConfig()
                    }
                } else {
                    // If there is no link we need to set the config manually.
                    loadClientConfig()
                }
            }

        // webScreenViewModel setup
        webScreenViewModel.uriEvents.observeNonNull(this) { loadUrl(it.toString()) }
        // Page events from the view model are turned into calls on this activity's own methods
        // below.
        webScreenViewModel.loginEvents.observeNonNull(this) { closeScreen() }
        webScreenViewModel.pageTypeEvents.observeNonNull(this) { navigateHistory(it) }
        webScreenViewModel.homeEventsLive.observeNonNull(this) { closeActivity() }
        webScreenViewModel.clearDataEvents.observeNonNull(this) { clearWebViewData() }
        webScreenViewModel.cameraEvents.observeNonNull(this) { showCamera() }
        webScreenViewModel.restartEvents.observeNonNull(this) { restartActivity() }
        webScreenViewModel.fingerprintAskEvents.observeNonNull(this) { showFingerprintAskDialog() }
        webScreenViewModel.loadErrorEvents.observeNonNull(this) { showAdalRetryDialog(it) }
        webScreenViewModel.tokenRefreshErrorEvents.observeNonNull(this) { showAdalRefreshErrorDialog(it) }
        webScreenViewModel.errorEvents.observeNonNull(this) { showWebScreenErrorDialog() }
    }

    /**
     * The isFinishing check stops a second router.exit when several close events arrive.
     */
    fun closeActivity() {
        if (!isFinishing) {
            router.exit()
            finish()
        }
    }

    fun updateCurrentUrl(url: String?) {
        this.currentUrl = url
    }

    fun showAdalRefreshErrorDialog(message: String) {
        val adalRefreshErrorDialogFragmentFactory: AdalRefreshErrorDialogFragmentFactory by activityScope.instance()
        adalRefreshErrorDialogFragmentFactory
            .create(resources, message)
            .run {
                showIn(supportFragmentManager)
            }
    }

    fun showAdalRetryDialog(message: String) {
        val adalRetryDialogFragmentFactory: AdalRetryDialogFragmentFactory by activityScope.instance()
        adalRetryDialogFragmentFactory
            .create(resources, message)
            .run {
                showIn(supportFragmentManager)
            }
    }

    fun showCamera() {
        Timber.d("-")
        findViewById<FrameLayout>(R.id.contentFrame)
            .run {
                visibility = View.VISIBLE
            }
        cameraView.start()
        cameraOverlay.reset()
    }

    /**
     * Cancels any upload in progress, then stops the camera and hides its frame on the UI thread.
     */
    fun hideCamera() {
        imageUploadViewModel.cancelUpload()
        runOnUiThread {
            cameraView.stop()
            findViewById<FrameLayout>(R.id.contentFrame).visibility = View.GONE
        }
    }

    /**
     * Steps are negated, so steps = 1 calls goBackOrForward(-1) and goes back one page, while a
     * negative value goes forward.
     */
    fun navigateHistory(steps: Int) {
        findViewById<WebView>(R.id.web_view).goBackOrForward(-steps)
    }

    fun showFingerprintAskDialog() {
        val fingerprintAskDialogFragmentFactory: FingerprintAskDialogFragmentFactory by activityScope.instance()
        fingerprintAskDialogFragmentFactory
            .create()
            .run {
                showIn(supportFragmentManager)
            }
    }

    /**
     * clearCache(true) also removes on-disk files; cookies are not touched here.
     */
    fun clearWebViewData() {
        runOnUiThread {
            with(findViewById<WebView>(R.id.web_view)) {
                clearCache(true)
                clearFormData()
                clearHistory()
            }
        }
    }

    fun closeScreen() {
        finish()
    }

    fun attachWebView() {
        webViewFader.fadeIn(findViewById<WebView>(R.id.web_view))
    }

    /**
     * The dialog is skipped when the view model has no message; the status code is shown as text.
     */
    fun showServerMaintenanceDialog(errorCode: Int) {
        val message = serverMaintenanceDialogViewModel.message
        if (message != null) {
            val serverMaintenanceDialogFactory: ServerMaintenanceDialogFactory by activityScope.instance()
            serverMaintenanceDialogFactory
                .create(this, message, errorCode.toString())
                .run {
                    showIn(supportFragmentManager)
                }
        }
    }

    /**
     * Retry events from the error dialog's view model call webScreenViewModel.retry.
     */
    fun showWebScreenErrorDialog() {
        Timber.d("-")
        val webScreenErrorDialogFragmentFactory: WebScreenErrorDialogFragmentFactory by activityScope.instance()
        webScreenErrorDialogFragmentFactory
            .create()
            .run {
                showIn(supportFragmentManager)
            }

        webScreenErrorDialogViewModel
            .events
            .observeEvent(this) { webScreenViewModel.retry() }
    }

    fun loadUrl(url: String) {
        Timber.d(url)
        // Ensures the WebView is configured before its first load; later calls return at once.
        setupWebView()

        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    fun restartActivity() {
        Timber.d("restarting")
        // recreate builds a new instance, which runs onCreate again with initialized back to
        // false.
        recreate()
    }

    fun handleFileChooserIntent(
        intent: Intent
    ): Unit {
        // stash this for the result
        val chooserTarget = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // The chooser's wrapped target may carry a camera output Uri under "output"
        // (MediaStore.EXTRA_OUTPUT). It is stored because a camera writing to that Uri usually
        // returns no data Uri.
        pendingPhotoUri = chooserTarget?.getParcelableExtra<Uri>("output")
        // If no app can handle the intent, nothing is launched.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 2000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("$requestCode, $resultCode., $data")
        // 1001 belongs to the web view model. For 2000, a gallery Uri is used first, then the
        // stored camera Uri; a cancelled pick (RESULT_CANCELED) cancels the upload.
        when (requestCode) {
            1001 -> {
                webScreenViewModel
                    .onActivityResult(requestCode, resultCode, data)
            }
            2000 -> {
                if (resultCode == Activity.RESULT_OK && data?.data != null) {
                    // gallery
                    val photoUri = data!!.data
                    imageUploadViewModel.uploadUri(photoUri!!)
                } else if (resultCode == Activity.RESULT_OK && pendingPhotoUri != null) {
                    imageUploadViewModel.uploadUri(pendingPhotoUri!!)
                    pendingPhotoUri = null
                } else {
                    imageUploadViewModel.cancelUpload()
                }
            }
        }
    }

    /**
     * While the camera frame is visible, back closes the camera; otherwise the WebView's
     * back-forward list goes to the view model, which decides what happens.
     */
    override fun onBackPressed() {
        // camera
        val frameLayout = findViewById<FrameLayout>(R.id.contentFrame)
        if (frameLayout.visibility == View.VISIBLE) {
            // camera mode
            hideCamera()
            return
        }

        findViewById<WebView>(R.id.web_view)
            .run {
                copyBackForwardList()
                    .run {
                        webScreenViewModel.onHistoryChanged(this)
                    }
            }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The view setup must run before the toolbar lookup, because setContentView happens inside
        // it.
        super.onCreate(savedInstanceState)

        setupViews(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.webview_toolbar))
        // The toolbar shows no title; its only content comes from webview_menu.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.webview_menu, menu)
        return true
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        Timber.d(newIntent.toString())
        // setIntent makes later intent reads, such as a ProcessPhoenix restart, see the new intent
        // instead of the launching one.
        setIntent(newIntent)

        webScreenViewModel.onNewIntent(newIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled: Boolean

        when (item.itemId) {
            // Reloads the URL last recorded by the disable bridge.
            R.id.action_done -> {
                findViewById<WebView>(R.id.web_view).loadUrl(currentUrl)
                handled = true
            }

            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }

        return handled
    }

    override fun onPause() {
        Timber.d("-")
        super.onPause()
        appState.setVisible(false)
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(restrictionsReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Timber.d("$requestCode $permissions $grantResults")
        // The permissions array is not forwarded; results are matched by request code alone.
        permissionRequester.onRequestPermissionsResult(
            requestCode,
            grantResults)
    }

    /**
     * Coming back after onStop, which called the view model's onPause, restarts the page loader.
     */
    override fun onRestart() {
        super.onRestart()

        webScreenViewModel
            .startPageLoader()
    }

    override fun onResume() {
        Timber.d("-")
        super.onResume()
        // Checks internet access with a socket connection to internetCheckHost(); the check runs
        // on the io scheduler and reports on the main thread.
        val settingsBuilder = InternetObservingSettings.builder()
        settingsBuilder.host(internetCheckHost())
        settingsBuilder.strategy(SocketInternetObservingStrategy())
        ReactiveNetwork
            .checkInternetConnectivity(settingsBuilder.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isConnected: Boolean -> }
        appState.setVisible(true)
        // Registered here so managed configuration changes are read again while the activity is
        // visible.
        registerReceiver(restrictionsReceiver, restrictionsFilter)
    }

    override fun onStop() {
        super.onStop()
        webScreenViewModel.onPause()
        alertDialog?.dismiss()
    }

    companion object {

        /**
         * Shares the "clientConfig" key with createIntent; returns null when the extra is absent.
         */
        fun getClientConfig(intent: Intent): ClientConfiguration? {
            return intent.getParcelableExtra<ClientConfiguration>("clientConfig")
        }

        /**
         * The optional uri becomes intent.data, which setupViews uses to decide whether to load
         * the configuration.
         */
        fun createIntent(context: Context, clientConfig: ClientConfiguration, uri: Uri?): Intent {
            return Intent(context, WebScreenActivity::class.java).apply {
                data = uri
                putExtra("clientConfig", clientConfig)
            }
        }
    }
}
