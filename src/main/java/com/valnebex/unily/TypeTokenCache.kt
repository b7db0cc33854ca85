package com.valnebex.unily

import j.b.a.c0

/**
 * Subclassing keeps okhttp3.Cache as the generic superclass argument, so it stays readable after type
 * erasure.
 */
class TypeTokenCache : c0<okhttp3.Cache>()
