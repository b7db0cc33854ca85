package com.valnebex.unily

import com.valnebex.unily.fingerprint.FingerprintAuthDialogFragmentFactory
import j.b.a.c0

/**
 * Uses fingerprint.FingerprintAuthDialogFragmentFactory, not upload.SessionProvider.
 */
class FingerprintAuthDialogFragmentFactoryToken : c0<FingerprintAuthDialogFragmentFactory>()
