/*
 * Supplies one ClientCodeViewModel, from the clientcode package, to every requester.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.clientcode.ClientCodeViewModel

class SharedClientCodeViewModelFactory(private val viewModel: ClientCodeViewModel) : ViewModelProvider.Factory {
    /**
     * Returns the same captured instance for any modelClass, so every store asking this factory
     * shares it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
}
