/*
 * Runs as a WorkManager job that asks the offline API to delete one content item for the stored
 * user, reading the item's id from the job's input data. Callers build that input with
 * createInputData. The response code picks success or retry, and any error in the stream also
 * becomes a retry, so the returned Single emits only success or retry.
 */
package com.valnebex.unily.offline.tasks

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.offline.api.OfflineApi
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import timber.log.Timber
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class DeleteContentTask(context: Context, params: WorkerParameters) :
    RxWorker(context, params), KodeinAware {

    /**
     * Writes under the same "content_id" key that contentId reads, so the two keys must stay in
     * sync.
     */
    companion object InputBuilder {
        fun createInputData(contentId: String) = Data.Builder().apply {
            putString("content_id", contentId)
        }.build()
    }

    override val kodein: Kodein by lazy {
        (applicationContext as KodeinAware).kodein
    }
    private val offlineApi: OfflineApi by instance()
    private val localInfoRepo: LocalInfoRepo by instance()

    private val contentId get() = inputData.getString("content_id") ?: ""
    @get:Throws(IOException::class)
    private val userKey: String get() = localInfoRepo.getUserInfo()?.key ?: ""

    @Throws(IOException::class)
    override fun createWork(): Single<Result> {
        return offlineApi.deleteContent(userKey, contentId).map {
            // Only 204 No Content counts as a successful delete
            if (it.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                Timber.e("Error deleting content: $contentId, response code was: ${it.code()} - retrying")
                // Returning retry rather than failure lets WorkManager reschedule the delete with
                // its backoff.
                Result.retry()
            } else Result.success()
        }
            .onErrorReturn { e ->
                Timber.e(e)
                Result.retry()
            }
    }
}
