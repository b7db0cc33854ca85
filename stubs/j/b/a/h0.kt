// Stands in for j.b.a.h0, the obfuscated name of Kodein-DI 6's types file: c is TT(TypeReference).
package j.b.a

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.TypeToken

object h0 {
    fun <T> c(ref: TypeReference<T>): TypeToken<T> = TT(ref)
}
