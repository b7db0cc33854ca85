/*
 * Shows one of four status indicators for a piece of offline content. The layout is inflated into
 * the view itself at construction. Each setState call with a ContentState then changes which child
 * of the container is visible.
 */
package com.valnebex.unily.offline.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.valnebex.hubbell.R
import com.valnebex.unily.offline.db.ContentState
import kotlinx.android.synthetic.main.view_offline_progress.view.*

class OfflineProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init
    {
        LayoutInflater.from(context).inflate(R.layout.view_offline_progress, this, true)
    }

    fun setState(state: ContentState) {

        // Every child is hidden first, so at most one indicator shows. A state not matched below
        // leaves all of them hidden.
        for (child in container.children) {
            child.visibility = View.GONE
        }

        when (state) {
            ContentState.MISSING -> offline_progress_missing.visibility = View.VISIBLE
            ContentState.DOWNLOADING -> offline_progress_downloading.visibility = View.VISIBLE
            ContentState.DOWNLOADED -> offline_progress_downloaded.visibility = View.VISIBLE
            ContentState.ERRORED -> offline_progress_errored.visibility = View.VISIBLE
            else -> Unit
        }
    }

}
