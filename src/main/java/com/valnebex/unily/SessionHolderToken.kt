package com.valnebex.unily

import com.valnebex.unily.fingerprint.SessionHolder
import j.b.a.c0

/**
 * The type argument is SessionHolder from the fingerprint package; the body is empty.
 */
class SessionHolderToken : c0<SessionHolder>()
