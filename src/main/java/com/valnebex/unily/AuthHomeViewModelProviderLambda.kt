/*
 * Looks up the HomeViewModel in the given activity's ViewModelStore.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.auth.HomeViewModel
import j.b.a.k0.c_2

class AuthHomeViewModelProviderLambda(private val factory: ViewModelProvider.Factory) :
    (c_2<Any?>, FragmentActivity) -> ViewModel {
        override fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
            // The factory runs only when the activity holds no HomeViewModel yet; later calls for
            // that activity get the stored instance, and the receiver is unused.
            return ViewModelProviders.of(activity, factory).get(HomeViewModel::class.java)
        }
    }
