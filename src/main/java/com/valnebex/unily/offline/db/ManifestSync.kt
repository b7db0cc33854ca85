/*
 * Brings the stored offline content in line with a newly received manifest. syncManifest runs
 * three Completables strictly in sequence through the same DAO. First it deletes stored items the
 * manifest no longer lists. Next it flags existing items whose incoming update date is later than
 * the stored one. Last it writes every manifest item, inserting new rows and updating the rest.
 * Any error in one step stops the later steps.
 */
package com.valnebex.unily.offline.db

import androidx.work.WorkManager
import com.squareup.moshi.Moshi
import com.valnebex.unily.App
import com.valnebex.unily.offline.di.OfflineFileStore
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class ManifestSync(
    private val offlineEntitiesDao: OfflineEntityDao,
    moshi: Moshi,
    private val offlineCache: OfflineFileStore
) {

    /**
     * Inserts every item, then updates those the insert skipped. This relies on the returned id
     * list having the same order as the input. For example, three items giving ids [5, -1, 7]
     * cause only the second item to be passed to updateAll.
     */
    private fun upsertContent(incomingManifest: List<OfflineReadingContent>): Completable {
        return offlineEntitiesDao.insertAll(*incomingManifest.toTypedArray())
            .flatMapCompletable {
                val nonInserted = arrayListOf<OfflineReadingContent>()

                // An id of -1 marks an item that was not inserted and has to be updated instead
                it.forEachIndexed { index, id ->
                    if (id == -1L) {
                        nonInserted.add(incomingManifest[index])
                    }
                }

                Timber.d("${nonInserted.size} items will be updated instead of inserted")
                offlineEntitiesDao.updateAll(*nonInserted.toTypedArray())
                    .doOnError {
                        Timber.e(it)
                    }.doOnSuccess {
                        Timber.d("$it of ${nonInserted.size} items updated in the database")
                    }.ignoreElement()
            }
    }

    /**
     * Compares the two last-update timestamps. Any exception while parsing either value is logged
     * and counted as not newer, so that item is not flagged.
     */
    private fun isIncomingNewer(
        manifestItem: OfflineReadingContent,
        existingEntity: OfflineEntity
    ) = try {
        ZonedDateTime.parse(manifestItem.contentLastUpdateDate)
            .isAfter(ZonedDateTime.parse(existingEntity.contentLastUpdateDate))
    } catch (e: Exception) {
        Timber.e(e)
        false
    }

    /**
     * Looks up each manifest item's stored row and sets its state to OUT_OF_DATE only when the
     * incoming date is strictly later. An equal date leaves the state unchanged.
     */
    private fun markOutOfDate(incomingManifest: List<OfflineReadingContent>): Completable {
        return Observable.fromIterable(incomingManifest)
            .flatMapCompletable { incomingItem ->
                offlineEntitiesDao.getById(incomingItem.contentIdentifier)
                    .flatMapCompletable { existingItem ->
                        val outOfDate = isIncomingNewer(incomingItem, existingItem)
                        if (outOfDate) {
                            offlineEntitiesDao.updateState(
                                DownloadState(
                                    incomingItem.contentIdentifier,
                                    ContentState.OUT_OF_DATE
                                )
                            )
                                .ignoreElement()
                        } else {
                            Completable.complete()
                        }
                    }
                    .doOnError { Timber.e(it) }
            }
    }


    /**
     * Any stored id that is absent from the manifest has its unique work cancelled and its cached
     * files removed before all such rows are deleted in one DAO call. An empty manifest therefore
     * removes every stored item.
     */
    private fun deleteMissingContent(incomingManifest: List<OfflineReadingContent>): Completable {
        return incomingManifest.map { it.contentIdentifier }.let { ids ->
            offlineEntitiesDao
                .getAll()
                .flattenAsFlowable { it }
                .map { it.contentIdentifier }
                .filter { !ids.contains(it) }
                .doOnNext { id ->
                    WorkManager.getInstance(App.instance)
                        .cancelUniqueWork(id)
                }
                .doOnNext {
                    offlineCache.deleteContent(it)
                }
                .toList()
                .flatMap { contentIds ->
                    offlineEntitiesDao.deleteByIds(contentIds)
                }
                .doOnSuccess {
                    Timber.d("$it offline items where deleted as they didn't appear in the newest manifiest")
                }
                .doOnError {
                    Timber.e(it, "Error whilst trying to delete items from the database")
                }
                .ignoreElement()
        }
    }

    /**
     * markOutOfDate must run before upsertContent, because it compares against the dates still
     * stored. Once the upsert has written the incoming dates, no item would compare as newer.
     */
    fun syncManifest(manifestData: List<OfflineReadingContent>): Completable {
        return deleteMissingContent(manifestData)
            .andThen(markOutOfDate(manifestData))
            .andThen(upsertContent(manifestData))
    }
}
