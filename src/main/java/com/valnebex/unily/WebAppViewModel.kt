/*
 * Drives a WebView-hosted app from a view model: once setClientConfiguration supplies a
 * ClientConfiguration, loadPage picks a URL, builds a BaseSession (with ADAL token acquisition
 * when the configuration enables it) and resolves the URL, posting the result or an error message
 * as one-shot events. The hosting screen passes WebView callbacks in through onPageFinished,
 * onHistoryChanged, shouldOverrideUrl, onConsoleMessage and the intent and activity-result
 * methods, and reacts to the exposed LiveData event streams. Finished pages flow through urlEvents
 * into push registration and, when fingerprint auth is enabled, into fingerprint prompts. The
 * session is stopped on pause and before every reload and restarted through startPageLoader.
 * Collaborators come from the injector through the property delegates, each looked up with one of
 * the nested Key classes.
 */
package com.valnebex.unily

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebBackForwardList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.adal.AdalRxConfigurator
import com.valnebex.unily.auth.AdalTokenProvider
import com.valnebex.unily.adal.AdalUserIdStore
import com.valnebex.unily.fingerprint.FingerprintEnabledStore
import com.valnebex.unily.fingerprint.FingerprintRequired
import com.valnebex.unily.offline.OfflineDownloader
import com.valnebex.unily.offline.db.OfflineEntitiesDao
import com.valnebex.unily.push.AppLoadedHandler
import com.valnebex.unily.push.Registrar
import com.valnebex.unily.push.onAppLoaded
import com.valnebex.unily.push.unregister
import com.valnebex.unily.server.BackendFactory
import com.valnebex.unily.q2.BaseSession
import com.valnebex.unily.fileupload.UploadChooser
import com.microsoft.aad.adal.AuthenticationException
import io.reactivex.schedulers.Schedulers
import j.b.a.c0
import timber.log.Timber

/**
 * Subclasses supply onBackPressed and showLogin; showLogin is reached from activity result code
 * 2001 and from NO_PAGE or LOGIN_PAGE history entries.
 */
abstract class WebAppViewModel(
  private val webApp: WebApp,
  private val injector: j.b.a.k_2,
  uri: Uri?,
  launchParams: Router.Destination?,
  ) : BaseViewModel() {

  val clientCodeStore: ClientCodeStore by j.b.a.m.a(injector, j.b.a.h0.c(ClientCodeStoreKey()), null)
  val cookieAccessor: CookieAccessor by j.b.a.m.a(injector, j.b.a.h0.c(CookieAccessorKey()), null)
  val appLoadedHandler: AppLoadedHandler by j.b.a.m.a(injector, j.b.a.h0.c(AppLoadedHandlerKey()), null)
  val registrar: Registrar by j.b.a.m.a(injector, j.b.a.h0.c(RegistrarKey()), null)
  val ioScheduler: io.reactivex.Scheduler by j.b.a.m.a(injector, j.b.a.h0.c(SchedulerKey()), null)
  val router: Router by j.b.a.m.a(injector, j.b.a.h0.c(RouterKey()), null)

  val chooser: UploadChooser by j.b.a.m.a(injector, j.b.a.h0.c(UploadChooserKey()), null)
  val fingerprintEnabledStore: FingerprintEnabledStore by j.b.a.m.a(injector, j.b.a.h0.c(FingerprintEnabledStoreKey()), null)
  val fingerprintRequired: FingerprintRequired by j.b.a.m.a(injector, j.b.a.h0.c(FingerprintRequiredKey()), null)
  val loginDetectorViewModel: LoginDetectorViewModel by j.b.a.m.a(injector, j.b.a.h0.c(LoginDetectorViewModelKey()), null)

  /**
   * Replaced on each loadPage that has a configuration and null before that, so onPause,
   * startPageLoader and onHistoryChanged do nothing until the first load.
   */
  private var pageLoader: BaseSession? = null
  val adalRxConfigurator: AdalRxConfigurator by j.b.a.m.a(injector, j.b.a.h0.c(AdalRxConfiguratorKey()), null)
  /**
   * Assigned only when a load uses ADAL and not cleared when a later load does not, so
   * onActivityResult and logout keep reaching the last one created.
   */
  private var adalAuthenticator: AdalTokenProvider? = null
  val backendFactory: BackendFactory by j.b.a.m.a(injector, j.b.a.h0.c(BackendFactoryKey()), null)
  val adalUserIdStore: AdalUserIdStore by j.b.a.m.a(injector, j.b.a.h0.c(AdalUserIdStoreKey()), null)
  val cookieSetter: CookieSetter by j.b.a.m.a(injector, j.b.a.h0.c(CookieSetterKey()), null)
  /**
   * Starts as the launch URI and is replaced by setUri; a null or empty value makes loadPage fall
   * back to applicationUrl.
   */
  private var currentUri: Uri? = uri
  /**
   * Set only by shouldOverrideUrl on the logout page and never reset here; once true, user info
   * from the page is no longer saved.
   */
  private var loggingOut = false
  private var pageEventsBound = false
  val localInfoRepo: LocalInfoRepo by j.b.a.m.a(injector, j.b.a.h0.c(LocalInfoRepoKey()), null)

  val offlineEntitiesDao: OfflineEntitiesDao by j.b.a.m.a(injector, j.b.a.h0.c(OfflineDbKey()), null)
  val errorTracker: WebConsoleErrorTracker by j.b.a.m.a(injector, j.b.a.h0.c(ErrorTrackerKey()), null)
  val offlineDownloader: OfflineDownloader by j.b.a.m.a(injector, j.b.a.h0.c(OfflineDownloaderKey()), null)

  /**
   * When non-null it overrides the chosen URL on every loadPage, including reloads triggered by
   * setUri.
   */
  private val launchParams: Router.Destination? = launchParams

  private var externalLinksEnabled =
    true // false forces internal url rendering

  private var configuration: ClientConfiguration? = null

  val clientConfiguration: ClientConfiguration?
    get() = configuration

  /**
   * Receives each finished URL from onPageFinished; loadPage hooks push registration and login
   * detection onto it.
   */
  private val urlEvents: LiveData<Event<String>> = MutableLiveData()
  val uriEvents: LiveData<Event<Uri>> = MutableLiveData()
  val homeEventsLive: LiveData<Event<Unit>> = MutableLiveData()
  val pageTypeEvents: LiveData<Event<Int>> = MutableLiveData()
  val restartEvents: LiveData<Event<Unit>> = MutableLiveData()
  val clearDataEvents: LiveData<Event<Unit>> = MutableLiveData()
  val cameraEvents: LiveData<Event<Unit>> = MutableLiveData()
  val loginEvents: LiveData<Event<Unit>> = MutableLiveData()
  /**
   * Built as a MediatorLiveData so loadPage can merge the login detector's events into it.
   */
  val fingerprintAskEvents: LiveData<Event<Unit>> = MediatorLiveData()
  val loadErrorEvents: LiveData<Event<String>> = MutableLiveData()
  val tokenRefreshErrorEvents: LiveData<Event<String>> = MutableLiveData()
  val errorEvents: LiveData<Event<Unit>> = MutableLiveData()

  val isLoggingOut: Boolean
    get() = loggingOut

  private fun registerForPush() {
    Timber.d("-")
    appLoadedHandler.onAppLoaded(webApp)
  }

  private fun saveCookies() {
    // With no stored URL the cookie lookup runs for an empty string.
    localInfoRepo.setCookies(cookieAccessor.getCookie(localInfoRepo.getUrl() ?: ""))
  }

  private fun observeUserInfo(webApp: WebApp) {
    webApp.requestUserInfo { info: UserInfo? ->
      if (!isLoggingOut) {
        localInfoRepo.saveUserInfo(info)
      }
    }
  }

  fun onConsoleMessage(message: ConsoleMessage?) {
    val clientConfiguration = clientConfiguration
    // Only ERROR-level messages are reported, and only when a configuration exists with
    // isWebviewReportErrors set.
    if (clientConfiguration != null && clientConfiguration.isWebviewReportErrors && message != null
      && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR
    ) {
      errorTracker.reportConsoleError(message)
    }
  }

  fun isInternalIntent(intent: Intent): Boolean = chooser.isCameraRequest(intent)

  fun setUri(uri: Uri) {
    Timber.d(uri.toString())
    currentUri = uri
    // Triggers a full reload, which stops the current session and builds a new one.
    loadPage()
  }

  open fun setClientConfiguration(newClientConfiguration: ClientConfiguration) {
    configuration = newClientConfiguration
  }

  fun loadPage() {
    Timber.d("-")
    clientConfiguration?.let { clientConfiguration ->
      Timber.d("uri: [%s]", currentUri)
      // A non-empty current URI wins; with null or empty the configuration's applicationUrl is
      // used.
      var urlToLoad = if (currentUri?.toString()?.isNotEmpty() == true) {
        currentUri.toString()
      } else {
        clientConfiguration.applicationUrl
      }
      Timber.d("urlToLoad: [%s]", urlToLoad)
      launchParams?.let {
        // Launch params replace whatever was chosen above: applicationUrl "A" with path "/p" gives
        // "A/p".
        urlToLoad = clientConfiguration.applicationUrl + it.path
        Timber.d("$it : $urlToLoad")

      }
      Timber.d("urlToLoad $urlToLoad")
      webApp.setCurrentUrl(urlToLoad)

      // ADAL needs both the flag and credentials; the flag alone without credentials falls back to
      // the default session.
      val useAdal = clientConfiguration.isAdalEnabled && clientConfiguration.adalCredentials != null
      Timber.d("useAdal=$useAdal")

      // The previous session stops refreshing before the new one replaces it.
      pageLoader?.stop()
      pageLoader = if (useAdal) {
        adalAuthenticator = adalRxConfigurator.createForConfiguration(clientConfiguration)
        Timber.d("adalRx=$adalAuthenticator")
        // The non-null assertion holds because the field was assigned on the line above.
        adalAuthenticator!!
          .acquireToken(clientConfiguration.applicationUrl)
          .let {
            // The first callback stores the authentication result as a cookie; the second forwards
            // a token refresh error message to tokenRefreshErrorEvents.
            backendFactory.createSession(clientConfiguration, it, { ar ->
              Timber.d("authenticationResult: $ar")
              cookieSetter.saveAuthCookie(ar, clientConfiguration)
            }, { message -> postEventValue(tokenRefreshErrorEvents, message) })
          }
      } else {
        backendFactory.createDefaultSession(clientConfiguration)
      }

      pageLoader?.let {
        val uri = Uri.parse(urlToLoad)
        // Results are observed on the injected io scheduler; success posts the resolved Uri to
        // uriEvents.
        it.resolve(uri)
          .observeOn(ioScheduler)
          .subscribe({ uri -> postEventValue(uriEvents, uri) },
            { e ->
              val cause = e.cause
              // An AuthenticationException cause yields its code's description, otherwise the
              // error's own message or "Unknown Error".
              val message = if (cause is AuthenticationException) {
                cause.code.description
              } else {
                e.message ?: "Unknown Error"
              }
              postEventValue(loadErrorEvents, message)
            })
      }
    }

    // The page events are bound on the first load only, so a reload adds no second observer.
    if (pageEventsBound) return
    // The flag is set even when no configuration exists yet, so the fingerprint check below uses
    // whatever configuration is present at this first call only.
    pageEventsBound = true
    // Every finished URL the configuration counts as an app page calls registerForPush again.
    urlEvents
      .filter { this.clientConfiguration?.isAppPage(it) == true }
      .bind { registerForPush() }

    if (clientConfiguration?.fingerprintAuthEnabled == true) {
      clientConfiguration?.let { clientConfiguration ->
        loginDetectorViewModel.bindPageFinishes(urlEvents, clientConfiguration)

        // The cast holds because fingerprintAskEvents is constructed as a MediatorLiveData.
        val redirects = fingerprintAskEvents as MediatorLiveData<Event<Unit>>
        // Login events pass through only while needsEnableAuth is true at the time of each event.
        redirects.addSource(loginDetectorViewModel.loginEvent.filter {
          fingerprintRequired.needsEnableAuth()
        }) { redirects.value = it }
      }
    }
  }

  abstract fun onBackPressed()

  // With no fingerprint to ask for first, the configuration goes straight on to the page.
  fun onClientConfigError() = loadPage()

  fun retry() = loadPage()

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Result code 2001 goes to showLogin; any other code is handed to the ADAL authenticator if
    // one was created.
    if (resultCode == 2001) {
      showLogin()
    } else {
      adalAuthenticator?.onActivityResult(requestCode, resultCode, data)
    }
  }

  fun onStartUrlHttpError(url: String) {
    // An HTTP error on the application URL itself posts an error event; any other URL is only logged.
    if (url == clientConfiguration?.applicationUrl) {
      postEvent(errorEvents)
    } else {
      Timber.w("url: $url")
    }
  }

  open fun onHistoryChanged(history: WebBackForwardList) {
    Timber.d("history: ${history.dumpAsString()}")
    pageLoader?.let { pl ->
      pl.resolvePageType(history).let { pageType ->
        Timber.d(pageType.toString())
        // With external links disabled the page type is ignored and depth 1 is always posted.
        if (!externalLinksEnabled) {
          Timber.d("Page type ignored for back button behaviour as Force Internal url rendering is true")
          postEventValue(pageTypeEvents, 1)
        } else {
          // NO_PAGE and LOGIN_PAGE show login, HOME_PAGE posts a home event, APP_PAGE posts the
          // menu depth counted from history, and any other type posts depth 1.
          when (pageType) {
            PageType.NO_PAGE -> showLogin()
            PageType.HOME_PAGE -> postEvent(homeEventsLive)
            PageType.APP_PAGE -> {
              postEventValue(pageTypeEvents, countMenuDepth(history))
            }
            PageType.LOGIN_PAGE -> showLogin()

            else -> {
              postEventValue(pageTypeEvents, 1)
            }
          }
        }
      }
    }
  }

  protected abstract fun showLogin()

  open fun logout() {
    // The offline clear below is subscribed on the io scheduler and not awaited, so the later
    // steps run before it finishes; this method does not set loggingOut itself.
    Timber.d("logging out")
    // Logout wipes offline entities, fingerprint state, the ADAL user id and token cache, the push
    // registration and cookies before posting clearDataEvents; local info is cleared last.
    offlineEntitiesDao.clear().subscribeOn(Schedulers.io()).subscribe()
    fingerprintEnabledStore.setEnabled(false)
    adalUserIdStore.clear()
    adalAuthenticator?.clearCache()
    registrar.unregister(webApp)
    clearCookies()
    postEvent(clearDataEvents)
    localInfoRepo.clear()
  }

  protected fun clearCookies() {
    cookieAccessor.clearAll()
  }

  fun onNewIntent(newIntent: Intent) {
    // Camera request intents go to handleIntent; other intents reload only if they carry a data
    // URI, and are ignored otherwise.
    if (isInternalIntent(newIntent)) {
      handleIntent(newIntent)
    } else {
      newIntent.data?.let { uri ->
        setUri(uri)
      }
    }
  }

  fun onResume() {
    // Content sync runs on every resume, independent of whether a page has loaded.
    offlineDownloader.syncContent()
  }

  fun onPageFinished(url: String) {
    Timber.d("-")
    // The URL is posted before user info and cookies are captured, so push and login observers see
    // each finish first.
    postEventValue(urlEvents, url)
    observeUserInfo(webApp)
    saveCookies()
  }

  fun shouldOverrideUrl(url: String): Boolean {
    var handled = false
    Timber.d(url)
    // When external links are disabled nothing is intercepted and false is returned for every URL;
    // otherwise the first matching branch wins, so mailto and tel are checked before the logout
    // and external tests.
    if (externalLinksEnabled) {
      when {
        url.startsWith("mailto:") -> {
          router.openMail(url)
          handled = true
        }
        url.startsWith("tel:") -> {
          router.openDialer(url)
          handled = true
        }
        // loggingOut is set before logout runs so that user info callbacks arriving during logout
        // are skipped.
        clientConfiguration?.isLogoutPage(url) == true -> {
          loggingOut = true
          logout()
          handled = true
        }
        clientConfiguration?.isExternalUrl(url) == true -> {
          Timber.d("startExternal($url)")
          router.openExternal(url)
          handled = true
        }
      }
    }
    return handled
  }

  fun handleIntent(intent: Intent) {
    // The check is repeated so a direct call with a non-camera intent posts nothing.
    if (isInternalIntent(intent)) {
      postEvent(cameraEvents)
    }
  }

  open fun onPause() {
    // Stops the current session; it stays stopped until startPageLoader or the next loadPage.
    pageLoader?.stop()
  }

  fun onNoOp() {

  }

  fun startPageLoader() {
    // Restarts the existing session without rebuilding it; no effect before the first load.
    pageLoader?.start()
  }

  fun setExternalLinksEnabled(enabled: Boolean) {
    externalLinksEnabled = enabled
  }

  /**
   * Each Key class here and below is used by one property delegate above; SchedulerKey supplies
   * the scheduler loadPage observes on, OfflineDbKey the OfflineEntitiesDao and ErrorTrackerKey
   * the WebConsoleErrorTracker.
   */
  class ClientCodeStoreKey : c0<ClientCodeStore>()

  class CookieAccessorKey : c0<CookieAccessor>()

  class AppLoadedHandlerKey : c0<AppLoadedHandler>()

  class RegistrarKey : c0<Registrar>()

  class SchedulerKey : c0<io.reactivex.Scheduler>()

  class FingerprintRequiredKey : c0<FingerprintRequired>()

  class RouterKey : c0<Router>()

  class AdalRxConfiguratorKey : c0<AdalRxConfigurator>()

  class BackendFactoryKey : c0<BackendFactory>()

  class UploadChooserKey : c0<UploadChooser>()

  open class WebAppViewModelFactory {

    /**
     * Open so subclasses can return another WebAppViewModel; this default always builds a
     * HomeViewModel from the same arguments.
     */
    open fun create(
      webApp: WebApp,
      injector: j.b.a.k_2,
      uri: Uri?,
      launchParams: Router.Destination?,
      ): WebAppViewModel = HomeViewModel(webApp, injector, uri, launchParams)

  }

  class FingerprintEnabledStoreKey : c0<FingerprintEnabledStore>()

  class AdalUserIdStoreKey : c0<AdalUserIdStore>()

  class CookieSetterKey : c0<CookieSetter>()

  class LoginDetectorViewModelKey : c0<LoginDetectorViewModel>()

  class LocalInfoRepoKey : c0<LocalInfoRepo>()

  class OfflineDownloaderKey : c0<OfflineDownloader>()

  class OfflineDbKey : c0<OfflineEntitiesDao>()

  class ErrorTrackerKey : c0<WebConsoleErrorTracker>()
}
