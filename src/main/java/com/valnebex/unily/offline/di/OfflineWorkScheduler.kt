/*
 * Implements OfflineDownloader by enqueuing WorkManager jobs: a sync runs a manifest download and
 * then the task that queues content downloads, and a delete enqueues one task per content id.
 * Every request waits for a connected network and retries from a 10-second base delay.
 */
package com.valnebex.unily.offline.di

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valnebex.unily.offline.tasks.DeleteContentTask
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.tasks.QueueOfflineContentDownloadTask
import java.util.concurrent.TimeUnit

class OfflineWorkScheduler(private val context: Context) : OfflineDownloader {
    // Downloads the manifest first, then queues the content downloads.
    override fun syncContent() {
        // REPLACE cancels any pending or running chain under this unique name before starting
        // anew, and the queueing task runs only after the manifest task succeeds. Manifest retries
        // back off exponentially (about 10, 20, 40 seconds), while queueing retries grow linearly
        // (about 10, 20, 30 seconds).
        WorkManager.getInstance(context)
            .beginUniqueWork("Manifest Download", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(ManifestDownloadtask::class.java)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
            .then(OneTimeWorkRequest.Builder(QueueOfflineContentDownloadTask::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            ).enqueue()
    }

    /**
     * The content id reaches DeleteContentTask through createInputData, and failed attempts back
     * off exponentially from 10 seconds.
     */
    override fun deleteContent(contentId: String) {
        // This is not unique work, so repeated calls for one id each enqueue their own delete.
        val deleteRequest = OneTimeWorkRequest.Builder(DeleteContentTask::class.java)
            .setInputData(DeleteContentTask.createInputData(contentId))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueue(deleteRequest)
    }
}
