/*
 * Ignores modelClass and returns a new ErrorEventsViewModel on each call, cast unchecked to the
 * requested type.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.upload.ErrorEventsViewModel

class ErrorEventsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ErrorEventsViewModel() as T
    }
}
