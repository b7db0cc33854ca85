package com.valnebex.unily.optional

import d.a.d0.a.a_2
import d.a.z.c_2

/**
 * Lets `x += d` stand for x.b(d); a null argument is passed to b as is.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun a_2
        .plusAssign(disposable: c_2?) {
    b(disposable)
}
