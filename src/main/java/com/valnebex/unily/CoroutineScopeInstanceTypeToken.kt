package com.valnebex.unily

/**
 * Same type argument, d.a.s, as CoroutineScopeTypeToken, but a distinct class.
 */
class CoroutineScopeInstanceTypeToken : j.b.a.c0<d.a.s>()
