/*
 * Gets the ClientConfigViewModel scoped to the given activity, using the injected factory. The
 * receiver argument is never read.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.upload.ClientConfigViewModel
import j.b.a.k0.c_2

class ClientConfigViewModelFactoryLambda(
    private val viewModelFactory: ViewModelProvider.Factory
) : Function2<c_2<Any?>, FragmentActivity, ViewModel> {
    override operator fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
        // The provider is tied to the activity's store. Only the first get builds a model; later
        // calls for the same activity reuse it.
        val viewModelProvider = ViewModelProviders.of(activity, viewModelFactory)
        val viewModel = viewModelProvider.get(ClientConfigViewModel::class.java)
        return viewModel
    }
}
