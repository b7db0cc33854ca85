package com.valnebex.unily

/**
 * Same type argument, Scheduler, as CoroutineScopeTypeToken, but a distinct class.
 */
class CoroutineScopeInstanceTypeToken : j.b.a.c0<io.reactivex.Scheduler>()
