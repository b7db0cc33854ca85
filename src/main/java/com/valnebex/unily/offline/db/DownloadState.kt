/*
 * Pairs a content identifier with its ContentState value.
 */
package com.valnebex.unily.offline.db

data class DownloadState(
    val contentIdentifier: String,
    val state: ContentState
)
