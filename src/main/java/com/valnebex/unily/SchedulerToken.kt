package com.valnebex.unily

import io.reactivex.Scheduler
import j.b.a.c0

/**
 * Subclassing keeps Scheduler as a type argument retained in the class signature.
 */
class SchedulerToken : c0<Scheduler>()
