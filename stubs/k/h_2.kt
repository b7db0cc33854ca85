// Stands in for Retrofit's obfuscated name k.h_2: the error a call answered with a non-2xx status
// raises, retrofit2.HttpException.
package k

typealias h_2 = retrofit2.HttpException
