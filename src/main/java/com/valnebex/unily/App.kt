/*
 * Runs the process-wide startup sequence. In order, it sets the static instance, installs leak
 * detection when strict mode is on, starts crash and analytics reporting, builds the Kodein
 * injector, runs dev tools, hooks Reprint logging into Timber and registers a foreground observer.
 * The injector must be assigned before anything reads kodein, because offlineDownloader is
 * resolved through it. Other code reaches the injector statically through the companion, which
 * reads it from the instance set here.
 */
package com.valnebex.unily

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.valnebex.unily.offline.di.OfflineDownloader
import com.github.ajalt.reprint.core.Reprint
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.intune.mam.client.app.MAMComponents
import com.microsoft.intune.mam.log.LogCatHandler
import com.microsoft.intune.mam.log.MAMLogHandlerWrapper
import com.squareup.leakcanary.LeakCanary
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * The Application class for the project.
 */
open class App : Application(), KodeinAware {
  /**
   * Reading kodein before initInjector has run throws, since the lazy reads the lateinit injector.
   */
  private val injectorLazy = lazy { injector }

  override val kodein: Kodein
    get() = injectorLazy.value

  /**
   * Resolved from kodein on first access, which is the first foreground event, so it is always
   * after initInjector.
   */
  private val offlineDownloader: OfflineDownloader by instance()

  lateinit var injector: Kodein

  open val strictModeEnabled = false

  open val devToolsEnabled = true

  @SuppressLint("LogNotTimber", "LogConditional")
  override fun onCreate() {
    Log.d("App", "---- Starting ---- $this")
    super.onCreate()
    // Set first so the companion accessors work even when the analyzer check below returns early.
    instance = this
    if (strictModeEnabled) {
      // In the leak analyzer's own process, all remaining setup is skipped.
      if (LeakCanary.isInAnalyzerProcess(this)) return
      LeakCanary.install(this)
    }
    setupStrictMode()
    initCrashTracking()
    initInjector()
    if (devToolsEnabled) setupDevTools()
    initLogging()
    // Registered after the injector exists, because each ON_START calls syncContent on the
    // injected downloader.
    observeAppForeground()

    MAMComponents.get(MAMLogHandlerWrapper::class.java)?.addHandler(LogCatHandler(), false)
  }

  private fun initCrashTracking() {
    AppCenter.start(this, "<APP_CENTER_SECRET>", Crashes::class.java, Analytics::class.java)
  }

  class AppState {
    var isForeground: Boolean = false

    fun setVisible(visible: Boolean) {
      isForeground = visible
    }
  }

  private fun observeAppForeground() {
    ProcessLifecycleOwner
      .get().lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
          Timber.d("App foregrounded, fetching new offline items.")
          offlineDownloader.syncContent()
        }
      })
  }

  private fun initInjector() {
    injector = InjectorFactory.create(this)
  }

  private fun initLogging() {
    Reprint.initialize(this, LogSink())
  }

  /**
   * Sends Reprint output to Timber at debug level. Exceptions are logged as message plus the
   * throwable's toString, so no stack trace is included.
   */
  class LogSink : Reprint.Logger {

    override fun log(message: String) {
      Timber.d(message)
    }

    override fun logException(throwable: Throwable, message: String) {
      Timber.d("$message: $throwable")
    }
  }

  private fun setupDevTools() {

  }

  private fun setupStrictMode() {

  }

  companion object {
    /**
     * Assigned in onCreate; the accessors below throw if they are read before that.
     */
    lateinit var instance: App

    val injector: Kodein
      get() = instance.injector

    val container: Kodein
      get() = injector

    fun kodein(): Kodein = injector
  }
}
