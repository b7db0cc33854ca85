/*
 * Creates a ProfileViewModel for any requested class; each call builds a new instance around the
 * same held ClientCodeViewModel.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.clientcode.ClientCodeViewModel

class ProfileViewModelFactory(private val clientCodeViewModel: ClientCodeViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel(clientCodeViewModel) as T
    }
}
