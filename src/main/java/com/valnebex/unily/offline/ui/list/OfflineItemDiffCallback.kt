package com.valnebex.unily.offline.ui.list

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their contentId matches, and unchanged when every field matches.
 */
class OfflineItemDiffCallback : DiffUtil.ItemCallback<OfflineItemViewModel>() {
    override fun areItemsTheSame(oldItem: OfflineItemViewModel, newItem: OfflineItemViewModel) =
        oldItem.contentId == newItem.contentId

    override fun areContentsTheSame(oldItem: OfflineItemViewModel, newItem: OfflineItemViewModel) =
        oldItem == newItem
}
