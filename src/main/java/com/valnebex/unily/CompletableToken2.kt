package com.valnebex.unily

import d.a.s
import j.b.a.c0

/**
 * Subclassing keeps s as a type argument retained in the class signature.
 */
class CompletableToken2 : c0<s>()
