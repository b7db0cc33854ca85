/*
 * Holds one offline list row, with the date already formatted as text and the thumbnail as a URL
 * string.
 */
package com.valnebex.unily.offline.ui.list

import com.valnebex.unily.offline.db.ContentState

data class OfflineItemViewModel(
    val contentId: String,
    val title: String,
    val desc: String,
    val date: String,
    val state: ContentState,
    val read: Boolean,
    val thumbnailURL: String
)
