/*
 * Starts the gallery or camera intent through a starter the caller supplies. It returns a
 * FileResultCallback bound to the web view callback, which the caller keeps so it can deliver the
 * activity result through selectFile or cancel.
 */
package com.valnebex.unily.fileupload

import android.content.Intent
import logging.util.Logger2

class UploadChooserLauncher(private val uploadChooser: UploadChooser) {

    fun launchGalleryChooser(filePathCallback: WebFilePathCallback, starter: (Intent) -> Unit): FileResultCallback {
        Logger2.log("-")
        val intent = uploadChooser.getGalleryIntent()
        val resultCallback = FileResultCallback(filePathCallback)
        starter(intent)
        return resultCallback
    }

    fun launchCameraChooser(filePathCallback: WebFilePathCallback, starter: (Intent) -> Unit): FileResultCallback {
        Logger2.log("-")
        val intent = uploadChooser.getCameraIntent()
        val resultCallback = FileResultCallback(filePathCallback)
        starter(intent)
        return resultCallback
    }

}
