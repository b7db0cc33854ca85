package com.valnebex.unily

import com.valnebex.unily.fingerprint.SessionHolder
import j.b.a.c0

/**
 * The type argument is SessionHolder from the fingerprint package; the body is empty.
 * Subclassing fixes SessionHolder as the generic superclass argument, readable through reflection.
 */
class SessionHolderToken : c0<SessionHolder>()
