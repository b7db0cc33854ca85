/*
 * Gets the clientcode2 ClientCodeViewModel scoped to the given activity. The receiver is ignored.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.clientcode2.ClientCodeViewModel
import j.b.a.k0.c_2

class ClientCodeViewModelFactoryLambda(private val viewModelFactory: ViewModelProvider.Factory): Function2<c_2<Any?>, FragmentActivity, ViewModel> {
    override operator fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
        // The store belongs to the activity. The factory runs only on the first get for that
        // activity, and later calls get the cached instance.
        val viewModelProvider = ViewModelProviders.of(activity, viewModelFactory)
        val viewModel = viewModelProvider.get(ClientCodeViewModel::class.java)
        return viewModel
    }
}
