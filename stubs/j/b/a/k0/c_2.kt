// Stands in for j.b.a.k0.c_2, the obfuscated name of Kodein-DI 6's argument binding receiver
// (org.kodein.di.bindings.BindingKodein): a is its kodein.
package j.b.a.k0

import org.kodein.di.DKodein
import org.kodein.di.Kodein

class c_2<C>(private val receiver: DKodein) {
    fun a(): Kodein = receiver.kodein
}
