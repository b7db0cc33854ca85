/*
 * Backs the offline detail screen: once an item id is set, load() publishes a file URL for that
 * item's cached index file and marks the item read in the database, or signals the screen to close
 * when no id was set.
 */
package com.valnebex.unily.offline.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.offline.db.IsReadState
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.di.OfflineFileStore
import com.valnebex.unily.postEvent
import com.valnebex.unily.postValue as emit
import io.reactivex.Scheduler

class OfflineDetailViewModel(
    private val offlineCache: OfflineFileStore,
    private val offlineEntitiesDao: OfflineEntityDao,
    private val backgroundScheduler: Scheduler,
    mainThread: Scheduler
) : BaseViewModel() {

    private var itemId: String? = null
    val url: LiveData<String> = MutableLiveData()
    val finishEvents: LiveData<OneTimeEvent<Unit>> = MutableLiveData()

    private fun loadFileUrl(contentId: String) {
        val indexFile = offlineCache.indexFile(contentId)
        //add file:/// to the URL so the WebView knows that it is a file
        url.emit("file:///${indexFile.canonicalPath}")

    }

    private fun markAsRead(contentId: String) {
        // Fire-and-forget update run on the background scheduler; its result is not observed.
        offlineEntitiesDao.updateReadFlag(IsReadState(contentId, true))
            .subscribeOn(backgroundScheduler)
            .subscribe()
    }

    /**
     * Requires setItemId first; a null id posts a finish event instead of loading anything.
     */
    fun load() {
        val contentId = itemId
        if (contentId != null) {
            loadFileUrl(contentId)
            markAsRead(contentId)
        } else {
            finishEvents.postEvent()
        }
    }

    fun setItemId(offlineItemId: String?) {
        itemId = offlineItemId
    }


}
