package com.valnebex.unily.clientcode

/**
 * The name the client-code view-model factories use for ClientCodeViewModel2.
 */
typealias ClientCodeEntryViewModel = ClientCodeViewModel2
