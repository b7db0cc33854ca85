package com.valnebex.unily

import com.valnebex.unily.fingerprint.SessionProvider
import j.b.a.c0

/**
 * Uses fingerprint.SessionProvider, not upload.SessionProvider, despite the shared simple name.
 */
class FingerprintSessionProviderToken : c0<SessionProvider>()
