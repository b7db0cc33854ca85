package com.valnebex.unily

import com.valnebex.unily.fingerprint.SessionHolder
import j.b.a.c0

/**
 * Subclassing fixes SessionHolder as the generic superclass argument, readable through reflection.
 */
class SessionHolderToken : c0<SessionHolder>()
