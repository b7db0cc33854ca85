package com.valnebex.unily

import com.squareup.moshi.Moshi
import j.b.a.c0

/**
 * The type argument is Moshi, imported from com.squareup.moshi rather than from this package.
 */
class MoshiToken : c0<Moshi>()
