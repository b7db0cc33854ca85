/*
 * Kodein type reference keeping this generic type, with nullable Uri and destination.
 */
package com.valnebex.unily

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import j.b.a.c0
import j.b.a.k_2
import j.b.a.w

class WebAppViewModelArgumentsToken : c0<w<FragmentActivity, WebApp, k_2, Uri?, Router.Destination?>>()
