package com.valnebex.unily

import j.b.a.c0

/**
 * Subclassing keeps h.c_2 as the generic superclass argument, so it stays readable after type
 * erasure.
 */
class TypeTokenLibraryComponent : c0<h.c_2>()
