/*
 * Gets the LoginViewModel scoped to the given activity through the injected factory. The receiver
 * is ignored.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.auth.LoginViewModel
import j.b.a.k0.c_2

class LoginViewModelFactoryLambda(
    private val viewModelFactory: ViewModelProvider.Factory
) : Function2<c_2<Any?>, FragmentActivity, ViewModel> {
    override operator fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
        // Because the scope is the activity, repeated calls for the same activity return one
        // cached LoginViewModel.
        val viewModelProvider = ViewModelProviders.of(activity, viewModelFactory)
        val viewModel = viewModelProvider.get(LoginViewModel::class.java)
        return viewModel
    }
}
