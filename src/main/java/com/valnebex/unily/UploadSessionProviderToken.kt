package com.valnebex.unily

import com.valnebex.unily.upload.SessionProvider
import j.b.a.c0

/**
 * Uses upload.SessionProvider; FingerprintAuthDialogFragmentFactoryToken covers the fingerprint
 * dialog's factory.
 */
class UploadSessionProviderToken : c0<SessionProvider>()
