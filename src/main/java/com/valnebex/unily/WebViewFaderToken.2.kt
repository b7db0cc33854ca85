package com.valnebex.unily

import com.valnebex.unily.upload.WebViewFader
import j.b.a.c0

/**
 * Subclassing fixes WebViewFader as the generic superclass argument, readable through reflection.
 */
class WebViewFaderToken : c0<WebViewFader>()
