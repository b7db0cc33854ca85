/*
 * Builds a per-activity dependency container layered on an app-wide Kodein container. createKodein
 * resolves a Router from a parent-container factory keyed by the activity, loads fingerprint
 * preferences for that activity and looks up the user id store, then binds these together with
 * activity-bound helpers into a child container that still sees every parent binding.
 * activityComponent only delegates, so each call yields a separate container with its own
 * instances.
 */
package com.valnebex.unily

import android.app.Activity
import com.valnebex.unily.auth.AdalTokenProviderFactory
import com.valnebex.unily.auth.UserIdStore
import com.valnebex.unily.dialog.DialogLauncher
import com.valnebex.unily.fingerprint.FingerprintPrefs
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.newInstance
import java.lang.ref.WeakReference
import me.philio.pinentry.PinEntryView

class ActivityModule(val container: Kodein, val activity: Activity) {

    // Builds an activity-scoped container that extends the given one.
    fun createKodein(): Kodein {
        // Lazy delegate: the Router is created when the builder below reads it, using the parent
        // factory that takes an Activity.
        val router: Router by container.newInstance { factory<Activity, Router>()(activity) }

        val fingerprintPrefs = FingerprintPrefs.create(activity)

        val adalUserIdStore: UserIdStore by container.instance()

        return Kodein {
            extend(container)
            bind<FingerprintPrefs>() with instance(fingerprintPrefs)
            bind<Router>() with instance(router)
            // Singleton here means one controller per returned container, created on first
            // request.
            bind<OrientationController>() with singleton { OrientationController(activity) }
            // The weak reference lets the activity be collected even while this factory is still
            // held.
            bind<AdalTokenProviderFactory>() with instance(AdalTokenProviderFactory(
                    WeakReference(activity),
                    adalUserIdStore))
            bind<DialogLauncher>() with singleton { DialogLauncher(activity) }
            bind<PlayServicesChecker>() with instance(PlayServicesChecker(activity))
            bind<DeviceStore>() with instance(DeviceStore(activity))
            bind<MessagingService>() with instance(MessagingService)
            // Each request supplies a PinEntryView and gets a new controller wrapping it.
            bind<TextSink>() with factory { pinEntryView: PinEntryView -> PinEntryController(pinEntryView) }
            bind<PinTextStream>() with instance(PinTextStream())
        }
    }

    fun activityComponent(): Kodein = createKodein()
}
