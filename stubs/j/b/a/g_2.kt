// Stands in for j.b.a.g_2, the obfuscated name of Kodein-DI 6's DKodein: c is Factory, d Instance,
// e InstanceOrNull and f the dkodein itself.
package j.b.a

import org.kodein.di.DKodein
import org.kodein.di.TypeToken

class g_2(private val dkodein: DKodein) {
    fun <A, T : Any> c(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?): (A) -> T = dkodein.Factory(argType, type, tag)

    fun <T : Any> d(type: TypeToken<T>, tag: Any?): T = dkodein.Instance(type, tag)

    fun <T : Any> e(type: TypeToken<T>, tag: Any?): T? = dkodein.InstanceOrNull(type, tag)

    fun f(): g_2 = g_2(dkodein.dkodein)
}
