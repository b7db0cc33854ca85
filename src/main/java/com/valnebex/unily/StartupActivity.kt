/*
 * Sets up the startup screen and, only once Play Services are confirmed, subscribes to the startup
 * view model's loading flag and one-shot events, then asks the MDM reader for a managed client
 * code. Each event leads somewhere: a config is routed and tracked, a missing code opens code
 * entry, a config update opens the offline list, an error shows a dialog, and a retry goes to the
 * error strategy. The first five observers are attached before readManagedClientCode is called;
 * the retry observer is attached after it.
 */
package com.valnebex.unily

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.hubbell.R
import com.valnebex.unily.analytics.StartupAnalyticsTracker
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import com.valnebex.unily.startup.StartupErrorDialogFragmentFactory
import com.valnebex.unily.clientcode.StartupViewModel
import j.b.a.c0
import timber.log.Timber

class StartupActivity : AppCompatActivity() {

    private val appContainer = App.container
    /**
     * Built while the activity is constructed, before onCreate, from the app-wide container and
     * this activity, so every delegated property below looks up its value through it.
     */
    private val activityContainer = activityComponent(appContainer, this)

    val mdmReader: MdmReader by j.b.a.m.a(activityContainer, j.b.a.h0.c(MdmReaderTypeToken()), null)
    val playServicesChecker: PlayServicesChecker by j.b.a.m.a(activityContainer, j.b.a.h0.c(PlayServicesCheckerTypeToken()), null)
    val screenOrientation: ScreenOrientation by j.b.a.m.a(activityContainer, j.b.a.h0.c(ScreenOrientationTypeToken()), null)

    val router: Router by j.b.a.m.a(activityContainer, j.b.a.h0.c(RouterTypeToken()), null)
    val startupErrorStrategy: StartupErrorStrategy by j.b.a.m.a(activityContainer, j.b.a.h0.c(StartupErrorStrategyTypeToken()), null)

    // The view model is created with this activity as its argument
    val startupViewModel: StartupViewModel by j.b.a.m.b(activityContainer, j.b.a.h0.c(ActivityTypeToken()), j.b.a.h0.c(StartupViewModelTypeToken()), null, { this })
    val errorDialogFactory: StartupErrorDialogFragmentFactory by j.b.a.m.a(activityContainer, j.b.a.h0.c(ErrorDialogFactoryTypeToken()), null)
    val startupAnalyticsTracker: StartupAnalyticsTracker by j.b.a.m.a(activityContainer, j.b.a.h0.c(AnalyticsTrackerTypeToken()), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("-")
        super.onCreate(savedInstanceState)
        // Runs before the Play Services check so the layout, and with it progress_spinner, exists
        // before the loading observer can look it up.
        initLayout()
        // Once per screen: a return to it neither attaches the observers again nor rereads the code.
        checkPlayServices()
    }

    /**
     * Only logs; all setup happens once in onCreate.
     */
    override fun onStart() {
        Timber.d("-")
        super.onStart()
    }

    /**
     * Observers are attached only from the callback passed to addOnSuccessListener; the callback
     * passed to addOnFailureListener finishes the activity instead.
     */
    private fun checkPlayServices() {
        val task = playServicesChecker.checkAvailability()
        task.addOnSuccessListener { observeViewModel() }
        task.addOnFailureListener { finish() }
    }

    private fun initLayout() {
        setContentView(R.layout.activity_startup)
        screenOrientation.lockOrientation()
    }

    private fun observeViewModel() {
        Timber.d("-")

        // The spinner is found again on every emission: true shows it, false hides it without
        // keeping its space.
        startupViewModel.loading.observeNonNull(this) { isLoading -> findViewById<ProgressBar>(R.id.progress_spinner).apply { visibility = if (isLoading) View.VISIBLE else View.GONE } }
        startupViewModel.clientConfig.observeEvent(this) { clientCodeAndConfig ->
            Timber.d("$clientCodeAndConfig")
            // intent.data is the launching URI, or null when the activity was started without one;
            // the same value goes to navigation and to tracking, alongside the client code.
            router.navigate(clientCodeAndConfig.config, intent.data)
            startupAnalyticsTracker.trackStart(clientCodeAndConfig.config, intent.data, clientCodeAndConfig.code)
        }
        startupViewModel.missingCodeEvents.observeEvent(this) {
            Timber.d("invalid")
            router.navigateToClientCode()
        }
        startupViewModel.configUpdates.observeEvent(this) {
            // Opens the offline list as a new task, and finish() removes this screen so back does
            // not return to it.
            startActivity(OfflineItemListActivity.createIntent(applicationContext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        // The event payload selects the dialog through the factory's get operator, and the dialog
        // is shown in this activity's fragment manager.
        startupViewModel.errorMessageEvents.observeEvent(this) { errorDialogFactory[it].showIn(supportFragmentManager) }
        Timber.d("---- READ ----")
        mdmReader.readManagedClientCode()
        startupViewModel.retryEvents.observeEvent(this) {
            // The listener decides what follows a startup error: a retry resubmits the client code
            // through the view model, and a cancel sends the user to client-code entry.
            startupErrorStrategy.handleError(object : NavigationListener {
                override fun onRetry() {
                    startupViewModel.submitClientCode()
                }

                override fun onCancel() {
                    router.navigateToClientCode()
                }
            })
        }

    }

    class MdmReaderTypeToken : c0<MdmReader>()
    class PlayServicesCheckerTypeToken : c0<PlayServicesChecker>()
    class ScreenOrientationTypeToken : c0<ScreenOrientation>()
    class RouterTypeToken : c0<Router>()
    class StartupErrorStrategyTypeToken : c0<StartupErrorStrategy>()
    class StartupViewModelTypeToken : c0<StartupViewModel>()
    class ErrorDialogFactoryTypeToken : c0<StartupErrorDialogFragmentFactory>()
    class ActivityTypeToken : c0<StartupActivity>()
    class AnalyticsTrackerTypeToken : c0<StartupAnalyticsTracker>()
}
