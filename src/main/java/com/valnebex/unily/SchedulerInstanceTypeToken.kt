package com.valnebex.unily

/**
 * Same type argument, Scheduler, as SchedulerTypeToken, but a distinct class.
 */
class SchedulerInstanceTypeToken : j.b.a.c0<io.reactivex.Scheduler>()
