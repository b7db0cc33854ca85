package com.valnebex.unily.push

import c.b.a.a.i.e_2
import c.b.a.a.i.h_2
import d.a.t
import l.a.a_2

/**
 * Convert a task into an Rx single.
 */
fun <T> h_2<T>.asSingle(): t<T> =
        t.c {
            // Successful values go to it.onSuccess. The failure lambda below passes its argument
            // only to a_2.b, never to the emitter.
            e(e_2<T> { t -> it.onSuccess(t) })
            c { e -> a_2.b(e)}
        }
