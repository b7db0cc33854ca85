package com.valnebex.unily

import com.squareup.moshi.Moshi
import j.b.a.c0

/**
 * Subclassing keeps Moshi as a type argument retained in the class signature.
 */
class MoshiTypeToken : c0<Moshi>()
