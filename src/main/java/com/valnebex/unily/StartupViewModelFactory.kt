/*
 * Creates a ClientCodeEntryViewModel for any requested class.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.clientcode.ClientCodeEntryViewModel
import com.valnebex.unily.clientcode.ClientCodeViewModel
import com.valnebex.unily.clientcode.ConfigViewModel

class StartupViewModelFactory(
    private val clientCodeViewModel: ClientCodeViewModel,
    private val configViewModel: ConfigViewModel
) : ViewModelProvider.Factory {
    /**
     * The entry view model is handed this factory's own ClientCodeViewModel and ConfigViewModel,
     * so every instance it creates shares those two objects.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ClientCodeEntryViewModel(
            clientCodeViewModel, configViewModel
        ) as T
    }
}
