/*
 * Locks the activity to portrait when R.bool.portrait is true, and otherwise to landscape in
 * either direction by sensor.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.pm.ActivityInfo
import com.valnebex.hubbell.R

class OrientationController(private val activity: Activity) {

  fun lockOrientation() {
    activity.requestedOrientation = if (activity.resources
            .getBoolean(R.bool.portrait)) {
      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
      ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

  }
}
