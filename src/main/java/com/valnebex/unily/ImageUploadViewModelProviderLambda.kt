/*
 * Returns the ImageUploadViewModel scoped to the given activity and ignores the c_2 argument.
 * ViewModelProviders.of asks the held factory to build one only when that activity's
 * ViewModelStore lacks it, so repeated calls for one activity yield the same instance.
 */
package com.valnebex.unily

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.upload.ImageUploadViewModel

class ImageUploadViewModelProviderLambda(
    private val viewModelFactory: ViewModelProvider.Factory
) : (j.b.a.k0.c_2<Any?>, FragmentActivity) -> ViewModel {
    override fun invoke(
        factory: j.b.a.k0.c_2<Any?>,
        activity: FragmentActivity
    ): ViewModel {
        return ViewModelProviders.of(activity, viewModelFactory).get(ImageUploadViewModel::class.java)
    }
}
