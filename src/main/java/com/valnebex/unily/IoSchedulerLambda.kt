package com.valnebex.unily

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import j.b.a.k0.n

internal object IoSchedulerLambda : (n<Any?>) -> Scheduler {
    /**
     * The receiver is unused; the result comes from Schedulers.io() on every call.
     */
    override fun invoke(receiver: n<Any?>): Scheduler = Schedulers.io()
}
