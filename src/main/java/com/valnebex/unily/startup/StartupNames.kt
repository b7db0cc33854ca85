package com.valnebex.unily.startup

/**
 * StartupActivity's names for the client-code view model and the error-dialog lookup.
 */
typealias StartupViewModel = com.valnebex.unily.clientcode.ClientCodeViewModel2

typealias StartupErrorDialogFragmentFactory = com.valnebex.unily.clientcode.ProviderLookup
