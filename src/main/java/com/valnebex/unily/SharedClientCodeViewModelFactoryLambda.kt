/*
 * Gets the clientcode package's ClientCodeViewModel, not the clientcode2 one, scoped to the given
 * activity. The receiver is ignored.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.clientcode.ClientCodeViewModel
import j.b.a.k0.c_2

class SharedClientCodeViewModelFactoryLambda(private val viewModelFactory: ViewModelProvider.Factory): Function2<c_2<Any?>, FragmentActivity, ViewModel> {
    override operator fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
        // Paired with SharedClientCodeViewModelFactory, every activity would receive that
        // factory's one shared instance.
        val viewModelProvider = ViewModelProviders.of(activity, viewModelFactory)
        val viewModel = viewModelProvider.get(ClientCodeViewModel::class.java)
        return viewModel
    }
}
