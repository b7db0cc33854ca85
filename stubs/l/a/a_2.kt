// Stands in for Timber's obfuscated name (l.a.a_2 and l.a.a, one class): hands each call on to
// timber.log.Timber.
package l.a

import timber.log.Timber

typealias a = a_2

object a_2 {
    fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun b(t: Throwable?) = Timber.d(t)
    fun c(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun d(t: Throwable?) = Timber.e(t)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun f(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun g(message: String?, vararg args: Any?) = Timber.wtf(message, *args)
}
