package com.valnebex.unily

import h.g_2
import j.b.a.c0

/**
 * Subclassing fixes g_2 as the generic superclass argument, readable through reflection.
 */
class ExternalServiceToken : c0<g_2>()
