package com.valnebex.unily.fileupload

import android.net.Uri
import android.webkit.ValueCallback
import logging.util.Logger2

/**
 * With a null callback, both methods only log.
 */
class WebFilePathCallback(private var callback: ValueCallback<Array<Uri>>?) {

    // The web view's callback is answered at most once, then dropped
    fun onFileSelected(uri: Uri) {
        Logger2.log(uri.toString())
        callback?.onReceiveValue(arrayOf(uri))
        callback = null
    }

    fun onNoSelection() {
        Logger2.log("-")
        // An empty array tells the web view that nothing was chosen.
        callback?.onReceiveValue(arrayOf())
        callback = null
    }

}
