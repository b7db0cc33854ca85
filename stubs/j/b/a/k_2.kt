// Stands in for j.b.a.k_2, the obfuscated name of Kodein-DI 6's org.kodein.di.Kodein.
package j.b.a

typealias k_2 = org.kodein.di.Kodein
