/*
 * Asks for a single permission at a time and reports the outcome through a callback. Permissions
 * already held answer at once, while the others store their callback under the request code until
 * the activity forwards onRequestPermissionsResult.
 */
package com.valnebex.unily.permission

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import timber.log.Timber

class PermissionRequester(
    private val activity: Activity,
    private val permissionApis: PermissionApis = PermissionApis()
) {
    /**
     * A later request with the same code overwrites the earlier callback, and entries are never
     * removed once invoked.
     */
    private val pendingRequests: HashMap<Int, (granted: Boolean) -> Unit> = hashMapOf()

    inner class PermissionRequest(
        val requestCode: Int,
        val permissionName: String
    ) {
        fun request(grantCallback: (Boolean) -> Unit) {
            requestPermission(this, grantCallback)
        }
    }

    private fun requestPermission(
        request: PermissionRequest,
        callback: (granted: Boolean) -> Unit
    ) {
        Timber.d("-")

        if (permissionApis.checkPermission(activity, request.permissionName) == PERMISSION_GRANTED) {
            Timber.d(request.permissionName + " granted")
            callback(true)
        } else {
            Timber.d(request.permissionName + " requesting")
            pendingRequests[request.requestCode] = callback
            permissionApis.requestPermissions(activity, arrayOf(request.permissionName), request.requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only the first result is read, since each request names one permission, and an empty
        // array counts as denied.
        val permissionGranted = grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED
        Timber.d("$requestCode $permissionGranted")
        // Results for codes with no stored callback are ignored.
        pendingRequests[requestCode]?.also {
            callback -> callback.invoke(permissionGranted)
        }
    }
}
