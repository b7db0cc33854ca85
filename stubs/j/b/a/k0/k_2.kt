// Stands in for j.b.a.k0.k_2, the obfuscated name of Kodein-DI 6's provider receiver
// (org.kodein.di.bindings.NoArgBindingKodein): a is its kodein.
package j.b.a.k0

import org.kodein.di.DKodein
import org.kodein.di.Kodein

class k_2<C>(private val receiver: DKodein) {
    fun a(): Kodein = receiver.kodein
}
