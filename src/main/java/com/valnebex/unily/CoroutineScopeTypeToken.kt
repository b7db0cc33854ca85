package com.valnebex.unily

/**
 * d.a.s is fixed as the superclass type argument and stays visible at runtime.
 */
class CoroutineScopeTypeToken: j.b.a.c0<d.a.s>()
