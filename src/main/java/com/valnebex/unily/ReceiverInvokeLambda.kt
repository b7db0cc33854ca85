package com.valnebex.unily

import j.b.a.k0.c_2
import j.b.a.w

// Spreads the five bound arguments into the wrapped function, after the receiver.
class ReceiverInvokeLambda(private val block: Function6<c_2<Any?>, Any?, Any?, Any?, Any?, Any?, Any>) : Function2<c_2<Any?>, w<*, *, *, *, *>, Any> {
    /**
     * Arguments go in a, b, c, d, e order after the receiver; the wrapped result returns
     * unchanged.
     */
    override operator fun invoke(receiver: c_2<Any?>, arguments: w<*, *, *, *, *>): Any =
        block(
            receiver,
            arguments.a(),
            arguments.b(),
            arguments.c(),
            arguments.d(),
            arguments.e()
        )
}
