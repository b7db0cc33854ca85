// Stands in for j.b.a.j0.a_2, the obfuscated name of Kodein-DI 6's org.kodein.di.android closest
// functions: c is closestKodein().
package j.b.a.j0

import org.kodein.di.android.KodeinPropertyDelegateProvider
import org.kodein.di.android.closestKodein

object a_2 {
    fun c(): KodeinPropertyDelegateProvider<android.content.Context> = closestKodein()
}
