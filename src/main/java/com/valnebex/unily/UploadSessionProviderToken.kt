package com.valnebex.unily

import com.valnebex.unily.upload.SessionProvider
import j.b.a.c0

/**
 * Uses upload.SessionProvider; FingerprintSessionProviderToken covers the fingerprint class with
 * the name FingerprintAuthDialogFragmentFactory.
 */
class UploadSessionProviderToken : c0<SessionProvider>()
