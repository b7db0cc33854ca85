/*
 * Runs as a WorkManager job that fetches the offline reading manifest for the stored user and
 * hands its offlineReadingContent to ManifestProcessor for syncing. The fetch is subscribed on the
 * io scheduler. Completion of the sync Completable becomes success, and any error along the chain
 * becomes retry. Each outcome is also pushed as true or false to a PublishSubject bound under this
 * class, so subscribers hear about every attempt that reaches the API.
 */
package com.valnebex.unily.offline.tasks

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.offline.api.OfflineApi
import com.valnebex.unily.offline.db.ManifestProcessor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import timber.log.Timber
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ManifestDownloadtask(context: Context, params: WorkerParameters) :
    RxWorker(context, params), KodeinAware {
    override val kodein: Kodein by lazy {
        (applicationContext as KodeinAware).kodein
    }

    private val manifestProcessor: ManifestProcessor by instance()
    private val offlineApi: OfflineApi by instance()
    private val taskSuccessfulState: PublishSubject<Boolean> by instance(ManifestDownloadtask::class.java)
    private val localInfoRepo: LocalInfoRepo by instance()

    @Throws(IOException::class)
    override fun createWork(): Single<Result> {
        return localInfoRepo.getUserInfo()?.let { localInfo ->
            offlineApi.fetchManifest(localInfo.key)
                .doOnError { Timber.e(it) }
                .subscribeOn(Schedulers.io())
                .flatMapCompletable {
                    manifestProcessor.syncManifest(it.offlineReadingContent)
                }.toSingle {
                    taskSuccessfulState.onNext(true)
                    Result.success()
                }.onErrorReturn {
                    taskSuccessfulState.onNext(false)
                    Result.retry()
                }
        } ?: Single.just(Result.retry())

    }
}
