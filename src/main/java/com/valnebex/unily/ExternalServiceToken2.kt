package com.valnebex.unily

import h.g_2
import j.b.a.c0

/**
 * Subclassing keeps g_2 as a type argument retained in the class signature.
 */
class ExternalServiceToken2 : c0<g_2>()
