/*
 * Runs as a foreground WorkManager job that downloads offline content for every stored offline
 * entity. It reads one snapshot of entities from the DAO and prefetches each thumbnail with
 * Picasso. Entities the cache already holds are marked DOWNLOADED. The rest are fetched through
 * OfflineApi and written to OfflineCache. saveDownloadState records each entity's progress as
 * DOWNLOADING, then DOWNLOADED or ERRORED, and the per-entity results are combined into one work
 * result. createForegroundInfo builds the ongoing notification with a cancel action and first
 * creates its channel on API 26+.
 */
package com.valnebex.unily.offline.tasks

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.valnebex.hubbell.R
import com.valnebex.unily.offline.OfflineCache
import com.valnebex.unily.offline.api.OfflineApi
import com.valnebex.unily.offline.db.ContentState
import com.valnebex.unily.offline.db.OfflineEntitiesDao
import com.valnebex.unily.offline.db.OfflineEntityState
import com.squareup.picasso.Picasso

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class QueueOfflineContentDownloadTask(
        private val context: Context,
        params: WorkerParameters
) : RxWorker(context, params), KodeinAware {

    /**
     * Resolved lazily from the application context, which must implement KodeinAware; otherwise
     * the first injected field access fails with a cast error.
     */
    override val kodein: Kodein by lazy { (applicationContext as KodeinAware).kodein }

    private val offlineEntitiesDao: OfflineEntitiesDao by instance()
    private val offlineApi: OfflineApi by instance()
    private val offlineCache: OfflineCache by instance()
    private val picasso: Picasso by instance()

    override fun createWork(): Single<Result> {
        setForegroundAsync(createForegroundInfo(applicationContext.getString(R.string.offline_notification_progress_start)))

        // take(1) reduces the observed stream to its first emission, so toList below can complete
        // even if observeAll keeps emitting on later changes.
        return offlineEntitiesDao.observeAll()
                .take(1)
                .subscribeOn(Schedulers.io())
                .flatMapIterable { it }
                .doOnNext(Consumer {
                    // fetch() only warms Picasso's cache without a target, and its outcome has no
                    // effect on the work result.
                    picasso.load(it.thumbnailUrl)
                            .fetch()
                })
                .doOnNext(Consumer {
                    // Already-cached entities are marked DOWNLOADED here, and the filter below
                    // then drops them, so only missing content reaches the network.
                    if (!offlineCache.needsDownload(it)) {
                        saveDownloadState(it.contentIdentifier, ContentState.DOWNLOADED)
                    }
                })
                .filter { offlineCache.needsDownload(it) }
                .flatMapSingle { offlineEntity ->
                    offlineApi.downloadResource(offlineEntity.resourceUrl)
                            // Mark the entity as downloading once the request is subscribed
                            .doOnSubscribe(Consumer {
                                // The state is written as soon as the request is subscribed,
                                // before any response arrives.
                                saveDownloadState(offlineEntity.contentIdentifier, ContentState.DOWNLOADING)
                            })
                            .map {
                                // If saveBody throws, doOnSuccess is skipped and onErrorReturn
                                // marks the entity ERRORED instead.
                                offlineCache.saveBody(it, offlineEntity.contentIdentifier)
                            }
                            .doOnSuccess(Consumer {
                                saveDownloadState(offlineEntity.contentIdentifier, ContentState.DOWNLOADED)
                            })
                            .map {
                                Timber.d("Offline content download successful for ${offlineEntity.contentIdentifier} - ${offlineEntity.resourceUrl}")
                                Result.success()
                            }
                            .onErrorReturn {
                                // Each entity's error is turned into a failure value, so one bad
                                // download does not end the stream and the other entities still
                                // run.
                                saveDownloadState(offlineEntity.contentIdentifier, ContentState.ERRORED)
                                Result.failure()
                            }
                }
                .toList()
                .map { if (it.contains(Result.failure())) Result.retry() else Result.success() }
                .onErrorReturn {
                    // This branch handles errors outside the per-entity handling, such as a
                    // failing DAO read, and schedules a retry.
                    Timber.e(it)
                    Result.retry()
                }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android treats creating a channel with an existing id as an update, so calling this
            // on every foreground update is harmless.
            val name = applicationContext.getString(R.string.offline_downloader_channel_name)
            val descriptionText = applicationContext.getString(R.string.offline_downloader_channel_description)
            // LOW importance shows the notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(applicationContext.getString(R.string.offline_notification_channel_id), name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    // Creates an instance of ForegroundInfo which can be used to update the
    // ongoing notification.
    private fun createForegroundInfo(contentText: String): ForegroundInfo {
        // This string is also the id given to NotificationChannel, so the notification is posted
        // on the channel created above.
        val id = applicationContext.getString(R.string.offline_notification_channel_id)
        val title = applicationContext.getString(R.string.offline_notification_title)
        val cancel = applicationContext.getString(R.string.offline_channel_cancel_download)
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(getId())

        // Create a Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        val notification: Notification = NotificationCompat.Builder(applicationContext, id)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_work_notification)
                .setOngoing(true)
                // Add the cancel action to the notification which can
                // be used to cancel the worker
                .addAction(android.R.drawable.ic_delete, cancel, intent)
                .build()

        // Using a fixed id means later calls replace the same notification instead of adding
        // another.
        return ForegroundInfo(911, notification)
    }

    /**
     * The update is subscribed but not awaited, so the download stream continues before the state
     * write completes.
     */
    private fun saveDownloadState(id: String, state: ContentState) {
        offlineEntitiesDao.updateState(OfflineEntityState(id, state))
                .subscribe()
    }
}
