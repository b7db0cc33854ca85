// Stands in for j.b.a.w, the obfuscated name of Kodein-DI 6's org.kodein.di.Multi5: a to e are its
// five values.
package j.b.a

import org.kodein.di.Multi5

class w<A1, A2, A3, A4, A5>(private val multi: Multi5<A1, A2, A3, A4, A5>) {
    fun a(): A1 = multi.a1
    fun b(): A2 = multi.a2
    fun c(): A3 = multi.a3
    fun d(): A4 = multi.a4
    fun e(): A5 = multi.a5
}
