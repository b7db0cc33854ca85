/*
 * Returns the LocalInfoRepo given at construction on every call, ignoring the receiver.
 */
package com.valnebex.unily

import j.b.a.k0.n

internal class LocalInfoRepoProviderLambda(private val repo: LocalInfoRepo) : (n<Any?>) -> LocalInfoRepo {
    override fun invoke(receiver: n<Any?>): LocalInfoRepo = repo
}
