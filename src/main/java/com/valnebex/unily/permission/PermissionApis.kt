/*
 * Wraps the ContextCompat and ActivityCompat permission calls so PermissionRequester can be given
 * a substitute through its constructor.
 */
package com.valnebex.unily.permission

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionApis {
    fun checkPermission(activity: Activity, permission: String): Int {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(activity, permission)
    }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
