/*
 * Supplies view models that are always a newly built UploadViewModel.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.upload.UploadViewModel

class UploadViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not read. Every call builds a fresh UploadViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = UploadViewModel() as T
}
