package com.valnebex.unily

import com.valnebex.unily.upload.WebViewFader
import j.b.a.c0

/**
 * The type argument is WebViewFader from the upload package; the body is empty.
 * Subclassing fixes WebViewFader as the generic superclass argument, readable through reflection.
 */
class WebViewFaderToken : c0<WebViewFader>()
