/*
 * Empty c0 subclass that records WebViewFader as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.WebViewFader
import j.b.a.c0

class TypeTokenWebViewFader : c0<WebViewFader>()
