// Stands in for j.b.a.k0.n, the obfuscated name of Kodein-DI 6's no-argument binding receiver
// (org.kodein.di.bindings.NoArgSimpleBindingKodein): a is its kodein.
package j.b.a.k0

import org.kodein.di.DKodein
import org.kodein.di.Kodein

class n<C>(private val receiver: DKodein) {
    fun a(): Kodein = receiver.kodein
}
