package com.valnebex.unily

import com.valnebex.unily.fingerprint.FingerprintAskDialogFragmentFactory
import j.b.a.c0

/**
 * The type argument is FingerprintAskDialogFragmentFactory from the fingerprint package; the body
 * is empty.
 * Subclassing fixes FingerprintAskDialogFragmentFactory as the generic superclass argument,
 * readable through reflection.
 */
class FingerprintAskDialogFragmentFactoryToken : c0<FingerprintAskDialogFragmentFactory>()
