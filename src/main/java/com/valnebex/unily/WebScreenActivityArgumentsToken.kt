/*
 * Kodein type reference to this generic type; its Uri and destination are non-null.
 */
package com.valnebex.unily

import android.net.Uri
import j.b.a.c0
import j.b.a.k_2
import j.b.a.w

class WebScreenActivityArgumentsToken : c0<w<WebScreenActivity, WebApp, k_2, Uri, Router.Destination>>()
