/*
 * Returns the ProfileViewModel scoped to the given activity, ignoring the c_2 argument. The held
 * factory builds one only when that activity's store lacks it, so later calls reuse it.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class ProfileViewModelProviderLambda(
    private val viewModelFactory: ViewModelProvider.Factory
) : (j.b.a.k0.c_2<Any?>, FragmentActivity) -> ViewModel {
    override fun invoke(
        factory: j.b.a.k0.c_2<Any?>,
        activity: FragmentActivity
    ): ViewModel {
        return ViewModelProviders.of(activity, viewModelFactory).get(ProfileViewModel::class.java)
    }
}
