/*
 * Shows an upload-choice dialog built by the injected factory and routes the user's answer. Camera
 * or gallery hands the web file callback to the matching permission handler, and cancelling
 * reports no selection to that same callback.
 */
package com.valnebex.unily.fileupload

import android.content.Context
import timber.log.Timber

class ImageSourceChooser(
    private val context: Context,
    val cameraChoice: FilePermissionHandler,
    val photoChoice: FilePermissionHandler,
    private val dialogFactory: (Context, UploadChoiceDialog.UploadChoiceListener) -> UploadChoiceDialog
) {
    /**
     * Each call builds a new listener bound to the given callback, so a dialog answers only the
     * request that opened it.
     */
    fun showChooser(filePathCallback: WebFilePathCallback) {
        val uploadChoiceListener = object : UploadChoiceDialog.UploadChoiceListener {
            override fun onCameraSelected() {
                Timber.d("-")
                cameraChoice.requestFilePermission(filePathCallback)
            }

            override fun onGallerySelected() {
                Timber.d("-")
                photoChoice.requestFilePermission(filePathCallback)
            }

            override fun onCancelled() {
                Timber.d("-")
                filePathCallback.onNoSelection()
            }
        }

        dialogFactory(context, uploadChoiceListener).show()
    }
}
