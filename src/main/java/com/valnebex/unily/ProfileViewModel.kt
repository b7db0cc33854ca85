package com.valnebex.unily

import com.valnebex.unily.clientcode.ClientCodeViewModel

/**
 * Built by ProfileViewModelFactory; nothing reads it yet.
 */
class ProfileViewModel(private val clientCodeViewModel: ClientCodeViewModel) : BaseViewModel()
