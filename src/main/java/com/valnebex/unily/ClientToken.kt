package com.valnebex.unily

import c.g.b.q
import j.b.a.c0

/**
 * The type argument is q, imported from c.g.b rather than from this package.
 */
class ClientToken : c0<q>()
