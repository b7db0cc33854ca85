/*
 * Returns the activity-scoped WebAppViewModel, creating it through WebAppViewModelFactory from the
 * web app, injector, uri and route params; the receiver is ignored.
 */
package com.valnebex.unily

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.WebAppViewModel.WebAppViewModelFactory
import j.b.a.k0.c_2
import j.b.a.k_2

internal object WebAppViewModelLambda : (c_2<Any?>, FragmentActivity, WebApp, k_2, Uri?, RouteParams?) -> WebAppViewModel {
    override fun invoke(receiver: c_2<Any?>, activity: FragmentActivity, webApp: WebApp, injector: k_2, uri: Uri?, router: RouteParams?): WebAppViewModel {
        // The factory runs only when the activity's ViewModelStore lacks a WebAppViewModel, so
        // later calls return the existing instance and their other arguments go unused.
        return ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
            // Ignores modelClass; the cast to T holds because get asks only for WebAppViewModel.
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                WebAppViewModelFactory().create(webApp, injector, uri, router) as T
        }).get(WebAppViewModel::class.java)
    }
}
