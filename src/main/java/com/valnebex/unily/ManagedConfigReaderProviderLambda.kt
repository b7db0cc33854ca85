/*
 * Returns the same ManagedConfigReader passed in at construction, whatever receiver is given.
 */
package com.valnebex.unily

import j.b.a.k0.n

internal class ManagedConfigReaderProviderLambda(private val reader: ManagedConfigReader) : (n<Any?>) -> ManagedConfigReader {
    override fun invoke(receiver: n<Any?>): ManagedConfigReader = reader
}
