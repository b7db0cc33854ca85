package com.valnebex.unily

import c.g.b.q
import j.b.a.c0

/**
 * Subclassing keeps q as a type argument retained in the class signature.
 */
class ProvidedValueToken2 : c0<q>()
