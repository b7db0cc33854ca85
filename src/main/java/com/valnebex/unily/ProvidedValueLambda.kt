package com.valnebex.unily

import c.g.b.q
import j.b.a.k0.n

internal class ProvidedValueLambda(private val value: q) : (n<Any?>) -> q {
    /**
     * The receiver is unused; every call hands back the same captured value.
     */
    override fun invoke(receiver: n<Any?>): q {
        return value
    }
}
