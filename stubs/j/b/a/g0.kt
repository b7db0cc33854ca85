// Stands in for j.b.a.g0, the obfuscated name of Kodein-DI 6's org.kodein.di.Typed.
package j.b.a

typealias g0 = org.kodein.di.Typed<*>
