package com.valnebex.unily

/**
 * okhttp3.Cache is recorded as the type argument in this class's generic superclass.
 */
class CacheTypeToken : j.b.a.c0<okhttp3.Cache>()
