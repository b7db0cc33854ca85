/*
 * Declares an empty subclass of c0 that fixes its type argument to SessionProvider.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.SessionProvider
import j.b.a.c0

class SessionProviderToken : c0<SessionProvider>()
