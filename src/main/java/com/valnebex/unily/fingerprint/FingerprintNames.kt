package com.valnebex.unily.fingerprint

/**
 * The names WebScreenActivity and WebAppViewModel use for the fingerprint classes.
 */
typealias FingerprintEnabledStore = FingerprintPrefs

typealias FingerprintRequired = FingerprintAuthChecker

typealias FingerprintAskViewModel = FlagViewModel
