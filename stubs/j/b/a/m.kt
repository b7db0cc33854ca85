// Stands in for j.b.a.m, the obfuscated name of Kodein-DI 6's KodeinAware functions: a and b are
// Instance (without and with an argument), h is direct.
package j.b.a

import org.kodein.di.Instance
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinProperty
import org.kodein.di.TypeToken
import org.kodein.di.direct

object m {
    fun <T : Any> a(kodein: KodeinAware, type: TypeToken<out T>, tag: Any?): KodeinProperty<T> = kodein.Instance(type, tag)

    fun <A, T : Any> b(kodein: KodeinAware, argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: () -> A): KodeinProperty<T> =
        kodein.Instance(argType, type, tag, arg)

    fun h(kodein: KodeinAware): g_2 = g_2(kodein.direct)
}
