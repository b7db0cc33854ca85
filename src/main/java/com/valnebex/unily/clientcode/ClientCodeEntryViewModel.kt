package com.valnebex.unily.clientcode

/**
 * The name the client-code view-model factories use for StartupViewModel.
 */
typealias ClientCodeEntryViewModel = StartupViewModel
