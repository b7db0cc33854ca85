package com.valnebex.unily.startup

/**
 * StartupActivity's name for the error-dialog lookup.
 */
typealias StartupErrorDialogFragmentFactory = com.valnebex.unily.clientcode.ProviderLookup
