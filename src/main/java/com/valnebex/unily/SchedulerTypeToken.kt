package com.valnebex.unily

/**
 * Scheduler is fixed as the superclass type argument and stays visible at runtime.
 */
class SchedulerTypeToken: j.b.a.c0<io.reactivex.Scheduler>()
