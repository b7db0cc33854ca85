/*
 * Pairs a content identifier with a deleted flag, read from Java as isDeleted().
 */
package com.valnebex.unily.offline.db

data class IsDeletedState (
    val contentIdentifier: String,
    @get:JvmName("isDeleted") val deleted: Boolean
)
