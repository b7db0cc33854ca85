/*
 * Supplies view models that are always a newly built LoginViewModel.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.auth.LoginViewModel

class LoginViewModelFactory : ViewModelProvider.Factory {
    /**
     * The requested class is ignored. Every call builds a new LoginViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel() as T
}
