// Stands in for RxJava's obfuscated Schedulers (d.a.g0.a_2): hands on to
// io.reactivex.schedulers.Schedulers.
package d.a.g0

import io.reactivex.schedulers.Schedulers

object a_2 {
    fun c() = Schedulers.io()
}
