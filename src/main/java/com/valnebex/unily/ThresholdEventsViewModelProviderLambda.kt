/*
 * Looks up the ThresholdEventsViewModel in the given activity's ViewModelStore.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.upload.ThresholdEventsViewModel
import j.b.a.k0.c_2

class ThresholdEventsViewModelProviderLambda(private val factory: ViewModelProvider.Factory) :
    (c_2<Any?>, FragmentActivity) -> ViewModel {
        override fun invoke(receiver: c_2<Any?>, activity: FragmentActivity): ViewModel {
            // The factory runs only when the activity holds no ThresholdEventsViewModel yet; later
            // calls for that activity get the stored instance, and the receiver is unused.
            return ViewModelProviders.of(activity, factory).get(ThresholdEventsViewModel::class.java)
        }
    }
