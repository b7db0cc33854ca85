/*
 * Asks Google Play services to become available for this activity, returning a Task that succeeds
 * once they are usable and fails otherwise.
 */
package com.valnebex.unily

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task

open class PlayServicesChecker(private val activity: Activity) {
    open fun checkAvailability(): Task<Void> =
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)
}
