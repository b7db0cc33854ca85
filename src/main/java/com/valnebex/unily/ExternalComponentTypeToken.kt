package com.valnebex.unily

/**
 * h.c_2 is recorded as the type argument in this class's generic superclass.
 */
class ExternalComponentTypeToken : j.b.a.c0<h.c_2>()
