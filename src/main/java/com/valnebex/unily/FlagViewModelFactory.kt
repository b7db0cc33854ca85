/*
 * Supplies view models that are always a newly built FlagViewModel.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.fingerprint.FlagViewModel

class FlagViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted. Each call constructs a fresh FlagViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FlagViewModel() as T
}
