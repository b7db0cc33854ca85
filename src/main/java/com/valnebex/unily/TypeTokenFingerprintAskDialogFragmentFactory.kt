package com.valnebex.unily

import com.valnebex.unily.fingerprint.FingerprintAskDialogFragmentFactory
import j.b.a.c0

/**
 * Subclassing records FingerprintAskDialogFragmentFactory as the generic type argument, readable
 * despite erasure.
 */
class TypeTokenFingerprintAskDialogFragmentFactory : c0<FingerprintAskDialogFragmentFactory>()
