/*
 * Shows offline content rows in a RecyclerView, with list diffs computed by
 * OfflineItemDiffCallback. onCreateViewHolder inflates the row layout. onBindViewHolder fills in
 * the row's text, state, thumbnail and read dimming, then stores the item as the row's view tag.
 * One shared click listener reads that tag back and opens the detail screen, but only for
 * downloaded content. Thumbnails come from the injected Picasso instance and are limited to images
 * it already has cached.
 */
package com.valnebex.unily.offline.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnebex.hubbell.R
import com.valnebex.unily.offline.db.ContentState
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailActivity
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.offlineitem_list_content.*
import org.jetbrains.anko.childrenRecursiveSequence
import org.jetbrains.anko.imageResource

class OfflineItemAdapter(val picasso: Picasso) : ListAdapter<OfflineItemViewModel, OfflineItemAdapter.OfflineItemViewHolder>(
    OfflineItemDiffCallback()
) {

    inner class OfflineItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Id of the item last bound. It stays "0" until bind runs and is read through
         * getContentId.
         */
        private var contentId: String = "0"

        /**
         * Each call rewrites every field, because a recycled holder still shows the values of the
         * row it displayed before.
         */
        fun bind(item: OfflineItemViewModel) {
            contentId = item.contentId
            applyReadState(item)
            bindThumbnail(item)

            offline_title.text = item.title

            offline_desc.text = item.desc

            offline_date.text = item.date

            offline_state.setState(item.state)
        }

        private fun bindThumbnail(item: OfflineItemViewModel) {
            try {
                // The OFFLINE policy stops Picasso from fetching over the network, so only cached
                // images can appear; the cloud icon is shown while loading.
                picasso
                    .load(item.thumbnailURL)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(R.drawable.ic_cloud_queue_black_24dp)
                    .transform(CropCircleTransformation())
                    .into(offline_thumb)
            } catch (e: Exception) {
                // If building the request throws, the same cloud icon is set directly, so the row
                // does not keep an earlier row's thumbnail.
                offline_thumb.imageResource = R.drawable.ic_cloud_queue_black_24dp
            }
        }

        // Read items are dimmed by fading every child view.
        private fun applyReadState(item: OfflineItemViewModel) {
            containerView.apply {
                childrenRecursiveSequence().forEach { child ->
                    child.alpha = if (item.read) {
                        0.3f
                    } else {
                        1f
                    }
                }
            }
        }


        fun getContentId() = contentId

    }

    private val clickListener: View.OnClickListener = OpenDetailClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.offlineitem_list_content, parent, false)
        return OfflineItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: OfflineItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item
        // A single listener instance serves every row and depends on the tag set just above, so
        // the tag must be assigned on every bind.
        holder.itemView.setOnClickListener(clickListener)
    }

    private object OpenDetailClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val item = view.tag as OfflineItemViewModel

            // Clicks on rows in any other state are ignored.
            if (item.state == ContentState.DOWNLOADED) {
                view.context.startActivity(OfflineItemDetailActivity.createIntent(view.context, item.contentId, item.title))
            }
        }
    }

}
