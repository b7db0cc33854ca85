/*
 * Registers, in a Kodein module, what the offline feature depends on: its entity DAO, file store,
 * work scheduler, HTTP cache, certificate pinner, a cookie-carrying OkHttp client, and the Picasso
 * and Retrofit instances built on that client. Most bindings are singletons; the two view models
 * use providers, so each lookup builds a new one. A PublishSubject tagged with the
 * ManifestDownloadtask class is shared by every OfflineItemsViewModel. The module and the client's
 * tag are exposed through the getters at the end.
 */
package com.valnebex.unily.offline.di

import android.content.Context
import com.valnebex.unily.CertificatePinnerProvider
import com.valnebex.unily.ClientFactory
import com.valnebex.unily.Constants
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.offline.db.ManifestSync
import com.valnebex.unily.offline.db.OfflineEntitiesDatabase
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.sync.api.OfflineContentApi
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.ui.detail.OfflineDetailViewModel
import com.valnebex.unily.offline.ui.list.OfflineItemsViewModel
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.eagerSingleton
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Tag that tells the cookie client apart from any untagged OkHttpClient binding.
 */
private const val COOKIE_ENABLED_KEY = "Cookie_Enabled"

private val OFFLINE_MODULE = Kodein.Module("OfflineModule") {
    bind<OfflineFileStore>() with singleton {
        OfflineFileStore(
            instance<Context>()
        )
    }
    // An eager singleton is built as soon as the container is created, not on first retrieval.
    bind<OfflineEntityDao>() with eagerSingleton {
        OfflineEntitiesDatabase.create(instance<Context>(), false).dao()
    }
    bind<Constants>() with singleton { Constants() }
    // The response cache lives in cacheDir/http and is capped at 10 × 1024 × 1024 = 10,485,760
    // bytes.
    bind<Cache>() with singleton { Cache(File(instance<Context>().cacheDir, "http"), 10L * 1024 * 1024) }
    bind<CertificatePinner>() with singleton { CertificatePinnerProvider().createCertificatePinner() }
    // Client that sends the stored session cookie with every request
    bind<OkHttpClient>(tag = cookieEnabledKey) with singleton {
        // The cookie is read once, when this singleton is first created, and the interceptor
        // reuses that captured value for the client's lifetime.
        val sessionCookie = instance<LocalInfoRepo>().cookie
        ClientFactory.newClientBuilder(
            instance(),
            instance(),
            instance()
        ).apply {
            addInterceptor(Interceptor { chain ->
                val request = chain.request().newBuilder()
                request.addHeader("Cookie", sessionCookie)
                chain.proceed(request.build())
            })
        }.build()
    }
    bind<Picasso>() with singleton {
        Picasso.Builder(instance<Context>()).apply {
            // Image downloads go through the cookie client, so they send the same session cookie
            // as API calls.
            downloader(OkHttp3Downloader(instance<OkHttpClient>(cookieEnabledKey)))
            // Picasso marks each image with a colour indicator showing whether it came from
            // memory, disk or network.
            indicatorsEnabled(true)
        }.build()
    }
    // Retrofit reads the base URL once, when the API singleton is first created.
    bind<OfflineContentApi>() with singleton {
        val baseUrl = instance<LocalInfoRepo>().baseUrl ?: ""
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(instance<OkHttpClient>(cookieEnabledKey))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OfflineContentApi::class.java)
    }
    // Keying the subject by the class object lets both this binding and the view model lookup
    // resolve the one shared instance.
    bind<PublishSubject<Boolean>>(tag = ManifestDownloadtask::class.java) with singleton {
        PublishSubject.create<Boolean>()
    }
    bind<OfflineWorkScheduler>() with singleton {
        OfflineWorkScheduler(instance<Context>())
    }
    bind<ManifestSync>() with singleton {
        ManifestSync(instance(), instance(), instance())
    }
    // Each retrieval builds a new view model; its second argument is the shared subject bound
    // above.
    bind<OfflineItemsViewModel>(tag = OfflineItemsViewModel::class.java.simpleName) with provider {
        OfflineItemsViewModel(
            instance(),
            instance(tag = ManifestDownloadtask::class.java),
            instance(),
            instance(),
            Schedulers.io()
        )
    }
    // Like the list view model, this one is built anew on each retrieval and is handed both the IO
    // and main-thread schedulers.
    bind<OfflineDetailViewModel>(tag = OfflineDetailViewModel::class.java.simpleName) with provider {
        OfflineDetailViewModel(
            instance(),
            instance(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }
}

/**
 * Public accessor, so code outside this file can request the cookie client by the same tag.
 */
val cookieEnabledKey: String
    get() = COOKIE_ENABLED_KEY

val offlineModule: Kodein.Module
    get() = OFFLINE_MODULE
