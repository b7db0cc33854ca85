/*
 * Gates a file pick on a permission request. Once granted, the web view callback goes to
 * onSuccess; otherwise the callback is answered with an empty selection.
 */
package com.valnebex.unily.fileupload

import com.valnebex.unily.permission.PermissionRequester
import logging.util.Logger2

class FilePermissionHandler(
    private val permissionRequest: PermissionRequester.PermissionRequest,
    val onSuccess: (WebFilePathCallback) -> Unit
) {

    fun requestFilePermission(webViewFilePathCallback: WebFilePathCallback) {
        Logger2.log(permissionRequest.toString())
        permissionRequest.request { granted ->
            Logger2.log(granted.toString())
            // When permission is denied, the web view gets an empty result and onSuccess never
            // runs.
            if (granted.not()) {
                webViewFilePathCallback.onNoSelection()
            } else {
                onSuccess(webViewFilePathCallback)
            }
        }
    }
}
