/*
 * Empty c0 subclass that records SessionProvider as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.SessionProvider
import j.b.a.c0

class TypeTokenSessionProvider : c0<SessionProvider>()
