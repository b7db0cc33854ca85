package com.valnebex.unily

import d.a.g0.a_2
import io.reactivex.Scheduler
import j.b.a.k0.n

internal object EmptyCompletableLambda : (n<Any?>) -> Scheduler {
    /**
     * The receiver is unused; the result comes from a_2.c() on every call.
     */
    override fun invoke(receiver: n<Any?>): Scheduler = a_2.c()
}
