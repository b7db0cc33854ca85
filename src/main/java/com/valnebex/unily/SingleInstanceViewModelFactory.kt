/*
 * Answers every create call with the one ConfigViewModel it holds, whatever modelClass names. The
 * unchecked cast compares no classes here.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.clientcode.ConfigViewModel

class SingleInstanceViewModelFactory(private val configViewModel: ConfigViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return configViewModel as T
    }
}
