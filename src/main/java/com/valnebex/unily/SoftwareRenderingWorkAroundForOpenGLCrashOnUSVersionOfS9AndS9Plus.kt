package com.valnebex.unily

import android.view.View
import android.webkit.WebView

class SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus {

    /**
     * On the US Galaxy S9 and S9+ (Build.PRODUCT) the WebView draws in software; elsewhere it
     * keeps its hardware layer.
     */
    fun configure(webView: WebView, product: String) {
        if (product in products) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    companion object {
        private val products = setOf("starqltesq", "star2qltesq", "starqlteue", "star2qlteue")
    }
}
