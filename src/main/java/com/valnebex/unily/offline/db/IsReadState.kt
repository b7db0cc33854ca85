/*
 * Pairs a content identifier with its read flag for offline reading.
 */
package com.valnebex.unily.offline.db

data class IsReadState(val contentIdentifier: String, @get:JvmName("isRead") val read: Boolean)
