/*
 * Ignores modelClass and always returns a new HomeViewModel, cast unchecked to the requested type.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.auth.HomeViewModel

class AuthHomeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return HomeViewModel() as T
    }
}
