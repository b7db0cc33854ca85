/*
 * Looks up the ClientCodeEntryViewModel in the given activity's ViewModelStore.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.clientcode.ClientCodeEntryViewModel

class StartupViewModelProviderLambda(
    private val viewModelFactory: ViewModelProvider.Factory
) : (j.b.a.k0.c_2<Any?>, FragmentActivity) -> ViewModel {
    override fun invoke(
        factory: j.b.a.k0.c_2<Any?>,
        activity: FragmentActivity
    ): ViewModel {
        // The first parameter, despite its name, is unused; the stored viewModelFactory builds the
        // view model, and only when the activity holds none yet.
        return ViewModelProviders.of(activity, viewModelFactory).get(ClientCodeEntryViewModel::class.java)
    }
}
