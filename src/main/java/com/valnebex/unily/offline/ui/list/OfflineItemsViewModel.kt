/*
 * Supplies the offline list screen with rows, error text and navigation events as LiveData.
 * loadItems subscribes to the DAO's stream of entities on the background scheduler, sorts them
 * newest first, converts each one to an OfflineItemViewModel with a formatted date, and posts the
 * list. observeManifestState turns a failed manifest download into an error message. deleteItem
 * marks an entity as deleted and asks the downloader and file store to remove its content. All
 * subscriptions share one CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package com.valnebex.unily.offline.ui.list

import androidx.lifecycle.LiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.offline.di.OfflineDownloader as Downloader
import com.valnebex.unily.offline.di.OfflineFileStore as OfflineCache
import com.valnebex.unily.offline.db.IsDeletedState
import com.valnebex.unily.offline.db.OfflineEntity
import com.valnebex.unily.offline.db.OfflineEntityDao
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.threeten.bp.ZonedDateTime
import kotlin.comparisons.compareValues
import timber.log.Timber

class OfflineItemsViewModel(
    private val offlineEntitiesDao: OfflineEntityDao,
    private val manifestDownloadTaskSuccessfulState: io.reactivex.subjects.PublishSubject<Boolean>,
    private val offlineDownloader: Downloader,
    private val offlineCache: OfflineCache,
    private val backgroundScheduler: Scheduler
) : BaseViewModel() {

    /**
     * Parses a zoned date-time and renders it as day, short month name and year, keeping the
     * pattern's trailing space. Unparsable input is logged and gives an empty string instead of
     * failing the whole list.
     */
    private fun formatDate(date: String) : String {
        return try {
            val datetime = ZonedDateTime.parse(date)
            org.threeten.bp.format.DateTimeFormatter.ofPattern("dd MMM yyyy ").format(datetime)
        } catch (e: Exception) {
            Timber.e(e, "Couldn't convert date to string '$date'")
            ""
        }
    }

    /**
     * These are exposed as read-only LiveData but backed by MutableLiveData, so only this class
     * writes them, through the base class postValue and postEvent helpers.
     */
    val items : LiveData<List<OfflineItemViewModel>> = androidx.lifecycle.MutableLiveData()
    val errorMessage : LiveData<String> = androidx.lifecycle.MutableLiveData()
    val backToOnlineEvents : LiveData<OneTimeEvent<Unit>> = androidx.lifecycle.MutableLiveData()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()

        // Stops the DAO and subject subscriptions, so nothing is posted after the ViewModel is
        // cleared.
        disposables.dispose()
    }

    private object SortByDateFunction : Function<List<OfflineEntity>, List<OfflineEntity>> {
        override fun apply(t: List<OfflineEntity>): List<OfflineEntity> {
            return t.sortedWith(DateStringComparator())
        }
    }

    private object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    private class DeleteSuccessLogger(private val contentId: String) : Consumer<Int> {
        override fun accept(t: Int) {
            Timber.d("Successfully deleted id $contentId")
        }
    }

    private object DeleteErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Each call adds another subscription. Every DAO emission re-sorts and re-maps the full list
     * before posting it.
     */
    fun loadItems() {
        disposables.add(offlineEntitiesDao.observeAll()
                .subscribeOn(backgroundScheduler)
                .map(SortByDateFunction)
                .map(object : Function<List<OfflineEntity>, List<OfflineItemViewModel>> {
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
                .subscribe(Consumer<List<OfflineItemViewModel>> { postValue(items, it) }, LoadErrorLogger)
        )
    }

    fun observeManifestState() {
        disposables.add(manifestDownloadTaskSuccessfulState
                .subscribeOn(backgroundScheduler)
                .subscribe(Consumer<Boolean> {
                    // Only a false value posts the error; a successful download sends nothing to
                    // the screen.
                    if (!it) {
                        postValue(errorMessage, "We couldn't get a list of your offline items.")
                    }
                }))
    }

    fun deleteItem(contentId: String) {
        disposables.add(offlineEntitiesDao.updateDeletedFlag(IsDeletedState(contentId, true))
                .subscribeOn(backgroundScheduler)
            .subscribe(DeleteSuccessLogger(contentId), DeleteErrorLogger))

        // The deleted flag is written asynchronously, but these two deletions run right away on
        // the calling thread without waiting for the flag update.
        offlineDownloader.deleteContent(contentId)
        offlineCache.deleteContent(contentId)
    }

    fun backToOnline() {
        postEvent(backToOnlineEvents)
    }

    fun syncContent() {
        offlineDownloader.syncContent()
    }

    // Newest first; dates that can't be parsed count as now.
    class DateStringComparator : Comparator<OfflineEntity> {
        private fun convertStringToDate(input: String): ZonedDateTime {
            return try {
                ZonedDateTime.parse(input)
            } catch (e: Exception) {
                // now() is taken again on every call, so an unparsable entry counts as the moment
                // of comparison and sorts ahead of any past date.
                ZonedDateTime.now()
            }
        }

        override fun compare(a: OfflineEntity, b: OfflineEntity): Int {
            // The arguments are swapped to sort in descending order. If a's date is later than
            // b's, compareValues(b, a) is negative, so a comes first.
            return compareValues<ZonedDateTime>(convertStringToDate(b.dateAdded),  convertStringToDate(a.dateAdded))
        }
    }

}
