package com.valnebex.unily.offline.ui.list

import androidx.lifecycle.LiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.downloads.Downloader
import com.valnebex.unily.downloads.OfflineCache
import com.valnebex.unily.offline.db.IsDeletedState
import com.valnebex.unily.offline.db.OfflineEntity
import com.valnebex.unily.offline.db.OfflineEntityDao
import d.a.c0.d_2
import d.a.c0.e_2
import d.a.s
import d.a.z.b_2
import j.e.a.t
import kotlin.comparisons.compareValues

class OfflineItemsViewModel(
    private val offlineEntitiesDao: OfflineEntityDao,
    private val manifestDownloadTaskSuccessfulState: d.a.h0.a_2<Boolean>,
    private val offlineDownloader: Downloader,
    private val offlineCache: OfflineCache,
    private val backgroundSchedulers: s
) : BaseViewModel() {

    /**
     * An unparseable date is logged and shown as an empty string, so one bad entry doesn't fail
     * the whole list.
     */
    private fun formatDate(date: String) : String {
        return try {
            val datetime = t.Z(date)
            val dateFormat = j.e.a.v.b_2.h("dd MMM yyyy ").b(datetime)
            dateFormat
        } catch (e: Exception) {
            l.a.a_2.e(e, "Couldn't convert date to string '$date'")
            ""
        }
    }

    val items : LiveData<List<OfflineItemViewModel>> = androidx.lifecycle.t()
    val errorMessage : LiveData<String> = androidx.lifecycle.t()
    val events : LiveData<OneTimeEvent<Unit>> = androidx.lifecycle.t()

    private val disposables = b_2()

    /**
     * Ends every subscription added by loadItems, observeManifestState and deleteItem.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    private object SortByDateFunction : e_2<List<OfflineEntity>, List<OfflineEntity>> {
        override fun apply(t: List<OfflineEntity>): List<OfflineEntity> {
            return t.sortedWith(DateStringComparator())
        }
    }

    private object LoadErrorLogger : d_2<Throwable> {
        override fun e(t: Throwable?) {
            l.a.a_2.d(t)
        }
    }

    private class DeleteSuccessLogger(private val contentId: String) : d_2<Int> {
        override fun e(t: Int) {
            l.a.a_2.a("Successfully deleted id $contentId")
        }
    }

    private object DeleteErrorLogger : d_2<Throwable> {
        override fun e(t: Throwable) {
            l.a.a_2.d(t)
        }
    }

    /**
     * Each call adds another subscription that stays active until onCleared.
     */
    fun loadItems() {
        // Sorting happens before mapping because the comparator needs the raw dateAdded strings,
        // not the formatted "dd MMM yyyy " text.
        disposables.b(offlineEntitiesDao.observeAll()
                .E(backgroundSchedulers)
                .v(SortByDateFunction)
                .v(object : e_2<List<OfflineEntity>, List<OfflineItemViewModel>> {
                    override fun apply(t: List<OfflineEntity>) : List<OfflineItemViewModel> {
                        return t.map { o : OfflineEntity ->
                            OfflineItemViewModel(
                                o.contentIdentifier,
                                o.title,
                                o.description,
                                formatDate(o.dateAdded),
                                o.state,
                                o.read,
                                o.thumbnailUrl)
                        }
                    }
                })
                .B(d_2<List<OfflineItemViewModel>> { postValue(items, it) }, LoadErrorLogger)
        )
    }

    fun observeManifestState() {
        disposables.b(manifestDownloadTaskSuccessfulState
                .E(backgroundSchedulers)
                .A(d_2<Boolean> {
                    // Only a failed result posts a message; a successful result emits nothing.
                    if (!it) {
                        postValue(errorMessage, "We couldn't get a list of your offline items.")
                    }
                }))
    }

    fun deleteItem(contentId: String) {
        // The database update is asynchronous, and the downloader and cache calls below run at
        // once without waiting for it.
        disposables.b(offlineEntitiesDao.deleteEntries(IsDeletedState(contentId, true))
                .v(backgroundSchedulers)
            .t(DeleteSuccessLogger(contentId), DeleteErrorLogger))

        offlineDownloader.onMessage(contentId)
        offlineCache.deleteContent(contentId)
    }

    fun refreshEvents() {
        postEvent(events)
    }

    fun cancelDownloads() {
        offlineDownloader.onReady()
    }

    // Newest first; dates that can't be parsed count as now.
    class DateStringComparator : Comparator<OfflineEntity> {
        private fun convertStringToDate(input: String): t {
            return try {
                t.Z(input)
            } catch (e: Exception) {
                t.R()
            }
        }

        /**
         * The arguments are swapped to give descending order: if a is dated Mar 5 and b Mar 1, the
         * result is positive, so a sorts first.
         */
        override fun compare(a: OfflineEntity, b: OfflineEntity): Int {
            return compareValues<t>(convertStringToDate(b.dateAdded),  convertStringToDate(a.dateAdded))
        }
    }

}
