/*
 * Passes the outcome of a launched chooser to the WebFilePathCallback, either as one picked Uri or
 * as no selection when cancelled.
 */
package com.valnebex.unily.fileupload

import android.net.Uri
import logging.util.Logger2

class FileResultCallback(private val filePathCallback: WebFilePathCallback) {

    fun selectFile(uri: Uri) {
        Logger2.log(uri.toString())
        filePathCallback.onFileSelected(uri)
    }

    fun cancel() {
        Logger2.log("-")
        filePathCallback.onNoSelection()
    }

}
