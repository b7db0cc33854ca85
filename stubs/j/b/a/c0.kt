// Stands in for j.b.a.c0, the obfuscated name of Kodein-DI 6's org.kodein.di.TypeReference: hands on to it.
package j.b.a

abstract class c0<T> : org.kodein.di.TypeReference<T>()
