/*
 * Gets the FlagViewModel kept in the given activity's store. The receiver is never used.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.fingerprint.FlagViewModel
import j.b.a.k0.c_2

class FlagViewModelFactoryLambda(private val viewModelFactory: ViewModelProvider.Factory) : Function2<c_2<Any?>, FragmentActivity, ViewModel> {
    override operator fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
        // The injected factory is invoked only when this activity has no FlagViewModel stored yet.
        val viewModelProvider = ViewModelProviders.of(activity, viewModelFactory)
        return viewModelProvider.get(FlagViewModel::class.java)
    }
}
