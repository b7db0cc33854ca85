package com.valnebex.unily

import com.valnebex.unily.fingerprint.SessionHolder
import j.b.a.c0

/**
 * Subclassing records SessionHolder in the generic superclass, keeping the type argument readable
 * despite erasure.
 */
class TypeTokenSessionHolder : c0<SessionHolder>()
