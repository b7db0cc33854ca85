/*
 * Builds the application-wide Kodein container for the given App. A few objects (moshi, the text
 * buffer, the config reader, the client-code stream, the side switch) are created once while the
 * container is built, and the bindings share them. The rest are created on first read or on every
 * read. Activity-scoped view models are factory bindings keyed by a FragmentActivity, and each
 * goes through ViewModelProviders, so one instance lives in each activity's store. Push handling
 * is wired through lazies, so PushResultHandler and its registrars are built only when first read,
 * and PushCallback reads that same handler back from the container.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.google.firebase.iid.FirebaseInstanceId
import com.squareup.moshi.Moshi
import com.valnebex.unily.adal.AdalUserIdStore
import com.valnebex.unily.auth.AdalErrorDialogFactory
import com.valnebex.unily.auth.ErrorDialogFactory
import com.valnebex.unily.auth.HomeViewModel
import com.valnebex.unily.auth.LoginViewModel
import com.valnebex.unily.clientcode.ClientCodeViewModel
import com.valnebex.unily.clientcode.StartupViewModel
import com.valnebex.unily.clientcode.ConfigViewModel
import com.valnebex.unily.clientcode.ProviderLookup
import com.valnebex.unily.analytics.StartTracker
import androidx.core.app.NotificationManagerCompat
import com.valnebex.unily.fileupload.ExifRotator
import com.valnebex.unily.fileupload.PhotoFileStore
import com.valnebex.unily.fileupload.ScaledBitmapLoader
import com.valnebex.unily.fileupload.UploadChooser
import com.valnebex.unily.fileupload.UploadChooserLauncher
import com.valnebex.unily.fingerprint.FingerprintAskDialogFragmentFactory
import com.valnebex.unily.fingerprint.FingerprintAuthChecker
import com.valnebex.unily.fingerprint.FingerprintAuthDialogFragmentFactory
import com.valnebex.unily.fingerprint.FingerprintPrefs
import com.valnebex.unily.fingerprint.FlagViewModel
import com.valnebex.unily.offline.di.offlineModule
import com.valnebex.unily.push.PushCallback
import com.valnebex.unily.push.PushClientProvider
import com.valnebex.unily.push.PushNotifier
import com.valnebex.unily.push.PushRegistrarImpl
import com.valnebex.unily.push.PushResultHandler
import com.valnebex.unily.push.SystemNotifierContext
import com.valnebex.unily.push.UrlFixer
import com.valnebex.unily.push.UrlValidator
import com.valnebex.unily.push.dispatch.SideSwitchImpl
import com.valnebex.unily.q2.SessionFactory
import com.valnebex.unily.upload.ClientConfigViewModel
import com.valnebex.unily.upload.CoordinatorProvider
import com.valnebex.unily.upload.ErrorEventsViewModel
import com.valnebex.unily.upload.ImageUploadViewModel
import com.valnebex.unily.upload.SyncEventsViewModel
import com.valnebex.unily.upload.ThresholdEventsViewModel
import com.valnebex.unily.upload.WebViewFader
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import j.b.a.k0.c_2
import j.b.a.k0.n
import org.kodein.di.Kodein
import org.kodein.di.Multi5
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.valnebex.unily.clientcode2.ClientCodeViewModel as ClientCodeEntryViewModel2
import com.valnebex.unily.upload.SessionProvider as UploadSessionProvider

/**
 * Builds the app-wide container. Each activity's container extends it (ActivityModule), so the
 * factories taking an activity are read from there.
 */
object InjectorFactory {

    /**
     * Each call builds a separate container with its own eager objects and side switch, because
     * they are created inside the builder block.
     */
    fun create(app: App): Kodein = Kodein {
        // Any instance<Context>() read resolves to the App itself rather than to an activity.
        bind<Context>() with instance(app)
        import(offlineModule)

        // These constructors run while the container is built, even if nothing ever reads their
        // bindings.
        val moshi = Moshi.Builder().build()
        val managedConfigReader = ManagedConfigReader(app)
        val textBuffer = SharedPreferencesTextBuffer(app)
        val localInfoRepo = LocalInfoRepo(app, moshi)
        // The validator gets the same textBuffer that is bound as TextBuffer below, so both read
        // and write one store.
        val clientCodeStream = ClientCodeStream(ClientCodeValidator(textBuffer, null), managedConfigReader)
        // This one object is captured by both the PushResultHandler and PushCallback bindings.
        val sideSwitch = SideSwitchImpl()

        // The lambda builds a new AppState on every call, but the singleton binding calls it only
        // once, so each container holds one AppState.
        bind<App.AppState>() with singleton { AppStateProviderLambda(n(this)) }
        bind<Moshi>() with singleton { MoshiProviderLambda(moshi)(n(this)) }
        bind<ManagedConfigReader>() with singleton { ManagedConfigReaderProviderLambda(managedConfigReader)(n(this)) }
        bind<TextBuffer>() with instance(textBuffer)
        bind<LocalInfoRepo>() with singleton { LocalInfoRepoProviderLambda(localInfoRepo)(n(this)) }
        bind<ClientCodeStream>() with singleton { ClientCodeStreamProviderLambda(clientCodeStream)(j.b.a.k0.k_2(this)) }
        // A provider runs on every read, and each run returns Schedulers.io().
        bind<Scheduler>() with provider { IoSchedulerLambda(n(this)) }
        // Each read builds a new InjectorClient, which looks view models up in the container by
        // class simple name.
        bind<ViewModelProvider.Factory>() with provider { InjectorClientProviderLambda(n(this)) }

        // Each read builds a fresh ActivityModule around the activity it is given.
        bind<ActivityModule>() with factory { activity: Activity -> ActivityModuleFactoryLambda(c_2(this), activity) }
        bind<UriParser>() with singleton { DefaultUriParser() }
        bind<IntentFactory>() with singleton { DefaultIntentFactory(app) }
        // Each activity gets its own navigator, and the two instance() arguments are resolved by
        // the parameter types of its constructor.
        bind<Router>() with factory { activity: Activity -> ActivityNavigator(activity, instance(), instance()) }
        bind<AdalUserIdStore>() with singleton { AdalUserIdStore.create(PreferenceManager.getDefaultSharedPreferences(app)) }
        bind<UserIdStore>() with singleton { UserIdStore.create(app) }

        // Retrofit needs a base URL that ends in a slash, hence the trailing '/'. The converter
        // reads the Moshi binding above.
        bind<ConfigurationService>() with singleton {
            Retrofit.Builder()
                // The system property unily.configUrl points the client at another server (the stub server).
                .baseUrl(System.getProperty("unily.configUrl") ?: "https://${AppConfig.getAppConfigHost()}/")
                .addConverterFactory(MoshiConverterFactory.create(instance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigurationService::class.java)
        }
        bind<ClientCodeViewModel>() with factory { activity: FragmentActivity ->
            SharedClientCodeViewModelFactoryLambda(SharedClientCodeViewModelFactory(ClientCodeViewModel(instance())))(c_2(this), activity) as ClientCodeViewModel
        }
        // A new ConfigViewModel is built on every read, even when the activity's store already
        // holds one, in which case ViewModelProviders returns the stored one and drops the new
        // one.
        bind<ConfigViewModel>() with factory { activity: FragmentActivity ->
            ConfigViewModelProviderLambda(SingleInstanceViewModelFactory(ConfigViewModel(instance(), instance(), ErrorMessageMapper, instance())))(c_2(this), activity) as ConfigViewModel
        }
        // Both arguments come from factory bindings that take this activity, so they are resolved
        // per activity.
        bind<StartupViewModel>() with factory { activity: FragmentActivity ->
            StartupViewModelProviderLambda(StartupViewModelFactory(instance(arg = activity), instance(arg = activity)))(c_2(this), activity) as StartupViewModel
        }
        // The clientcode2 view model is bound under its alias so that it is a separate binding
        // from the clientcode ClientCodeViewModel above.
        bind<ClientCodeEntryViewModel2>() with factory { activity: FragmentActivity ->
            ClientCodeViewModelFactoryLambda(ClientCodeActivityViewModelFactory(instance()))(c_2(this), activity) as ClientCodeEntryViewModel2
        }
        bind<StartupErrorActionHandler>() with instance(StartupErrorHandler)
        bind<ProviderLookup>() with provider { ProviderLookup() }
        // The lambda returns the NetworkClientConfig it wraps, and the singleton binding builds
        // that config once per container.
        bind<ClientConfig>() with singleton { ClientConfigProviderLambda(NetworkClientConfig(app))(n<Any?>(this)) }
        bind<StartTracker>() with provider { StartTracker(NotificationManagerCompat.from(app), instance()) }

        // The upload collaborators are singletons, so every ImageUploadViewModel this container
        // builds shares them.
        bind<PhotoFileStore>() with singleton { PhotoFileStoreProviderLambda(PhotoFileStore(app, 80))(n(this)) }
        bind<ScaledBitmapLoader>() with singleton { ScaledBitmapLoaderProviderLambda(ScaledBitmapLoader(app, 1024))(n(this)) }
        bind<ExifRotator>() with singleton { ExifRotatorProviderLambda(ExifRotator(app))(n(this)) }
        bind<UploadChooser>() with singleton { UploadChooserProviderLambda(UploadChooser(ContextStringResolver(app), app))(n(this)) }
        bind<UploadChooserLauncher>() with singleton { UploadChooserLauncherProviderLambda(UploadChooserLauncher(instance()))(n(this)) }
        // Each instance() is resolved by the type of the matching constructor parameter, which the
        // five singletons above supply.
        bind<ImageUploadViewModel>() with factory { activity: FragmentActivity ->
            ImageUploadViewModelProviderLambda(ImageUploadViewModelFactory(instance(), instance(), instance(), instance(), instance()))(c_2(this), activity) as ImageUploadViewModel
        }

        bind<PushConfigStore>() with singleton { PushConfigStoreReceiverLambda(PushConfigStore(app))(n<Any?>(this)) }
        // The factory takes PushConfigStore and FingerprintPrefs from the container.
        bind<ClientConfigViewModel>() with factory { activity: FragmentActivity ->
            ClientConfigViewModelFactoryLambda(ClientConfigViewModelFactory(instance(), instance()))(c_2(this), activity) as ClientConfigViewModel
        }
        bind<FlagViewModel>() with factory { activity: FragmentActivity ->
            FlagViewModelFactoryLambda(FlagViewModelFactory())(c_2(this), activity) as FlagViewModel
        }
        bind<LoginViewModel>() with factory { activity: FragmentActivity ->
            LoginViewModelFactoryLambda(LoginViewModelFactory())(c_2(this), activity) as LoginViewModel
        }
        bind<HomeViewModel>() with factory { activity: FragmentActivity ->
            AuthHomeViewModelProviderLambda(AuthHomeViewModelFactory())(c_2(this), activity) as HomeViewModel
        }
        bind<ErrorEventsViewModel>() with factory { activity: FragmentActivity ->
            ErrorEventsViewModelProviderLambda(ErrorEventsViewModelFactory())(c_2(this), activity) as ErrorEventsViewModel
        }
        bind<SyncEventsViewModel>() with factory { activity: FragmentActivity ->
            SyncEventsViewModelProviderLambda(SyncEventsViewModelFactory())(c_2(this), activity) as SyncEventsViewModel
        }
        // NewInstanceFactory builds through a no-argument constructor, so ThresholdEventsViewModel
        // needs one.
        bind<ThresholdEventsViewModel>() with factory { activity: FragmentActivity ->
            ThresholdEventsViewModelProviderLambda(ViewModelProvider.NewInstanceFactory())(c_2(this), activity) as ThresholdEventsViewModel
        }
        // These providers return a new dialog factory on every read.
        bind<AdalErrorDialogFactory>() with provider { AdalErrorDialogFactory() }
        bind<ErrorDialogFactory>() with provider { ErrorDialogFactory() }
        bind<FingerprintAskDialogFragmentFactory>() with provider { FingerprintAskDialogFragmentFactory() }
        bind<FingerprintAuthDialogFragmentFactory>() with provider { FingerprintAuthDialogFragmentFactory() }
        bind<UploadSessionProvider>() with provider { UploadSessionProvider() }
        bind<CoordinatorProvider>() with provider { CoordinatorProvider() }
        // The WebViewFader object itself is bound, so every read gets that one object.
        bind<WebViewFader>() with instance(WebViewFader)

        bind<CookieStore>() with singleton { CookieStore() }
        bind<CookieSaver>() with singleton { CookieSaver(CookieManager.getInstance()) }
        // A provider, so each read gets a new AppPageNavigator, unlike the singleton cookie and
        // error-reporting objects around it.
        bind<AppPageNavigator>() with provider { AppPageNavigator() }
        bind<WebViewErrorReporter>() with singleton { WebViewErrorReporter() }
        bind<StatusBarColourChanger>() with singleton { StatusBarColourChanger() }
        bind<SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus>() with singleton { SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus() }
        // The KeyChainHelper object serves as ClientCertProvider, and KeyChainAliasChooser below
        // receives it through instance().
        bind<ClientCertProvider>() with instance(KeyChainHelper)
        bind<KeyChainAliasChooser>() with singleton { KeyChainAliasChooser(instance()) }
        bind<ServerMaintenanceDialogFactory>() with provider { ServerMaintenanceDialogFactory() }
        // No provider lambda is used here. The anonymous factory reads the message string from
        // this activity only when the store has no ServerMaintenanceDialogViewModel yet.
        bind<ServerMaintenanceDialogViewModel>() with factory { activity: FragmentActivity ->
            ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>) =
                    ServerMaintenanceDialogViewModel(activity.getString(R.string.server_maintenance_dialog_message)) as T
            }).get(ServerMaintenanceDialogViewModel::class.java)
        }
        bind<SessionFactory>() with singleton { SessionFactory() }
        bind<FingerprintAuthChecker>() with provider {
            // FingerprintPrefs is read once for each provider call.
            val fingerprintPrefs = instance<FingerprintPrefs>()
            // The lambda calls isEnabled() each time it is invoked, so the checker sees the
            // current preference rather than one fixed here.
            FingerprintAuthChecker(isFingerprintAuthEnabled = { fingerprintPrefs.isEnabled() })
        }

        // The registrars are not bound on their own: a read of PushResultHandler through a property
        // delegate would then match three bindings.
        bind<PushResultHandler>() with singleton {
            // The lazies put off building the registrars until RegistrarDispatcherProvider first
            // forces them. Each lazy is passed with its value property so that it can be read the
            // way a property delegate is read.
            val registrar = lazy { PushRegistrarProvider(AndroidSchedulers.mainThread())() }
            val registrarImpl = lazy { PushRegistrarImpl(PushClientProvider(app, FirebaseInstanceId.getInstance())) }
            // FirebaseInstanceId.getInstance() runs only when registrarImpl is first forced, not
            // when this singleton is built.
            PushResultHandlerFactory(RegistrarDispatcherProvider(sideSwitch, registrar, registrar::value, registrarImpl, registrarImpl::value))(n(this))
        }
        bind<PushCallback>() with singleton {
            // Reading PushResultHandler is put off until the dispatcher provider runs. The same
            // lazy fills both handler slots, so the listener and the registrar get the one
            // PushResultHandler singleton.
            val handler = lazy { instance<PushResultHandler>() }
            // The instance() argument between the two handler slots is the UserIdStore singleton.
            PushCallbackProviderLambda(AppLoadedDispatcherProvider(handler, handler::value, instance(), handler, handler::value, sideSwitch))(n<Any?>(this))
        }
        bind<PushNotifier>() with singleton {
            // SystemNotifierContext takes its second argument from the container by its parameter
            // type.
            PushNotifier(app, SystemNotifierContext(app, instance()), UrlValidator, UrlFixer)
        }

        // The unchecked cast lets the six-argument lambda be called with erased arguments, so a
        // wrongly typed argument fails only inside it.
        @Suppress("UNCHECKED_CAST")
        val webAppViewModelFactory = ReceiverInvokeLambda(WebAppViewModelLambda as Function6<c_2<Any?>, Any?, Any?, Any?, Any?, Any?, Any>)
        // Each read needs all five values packed in a Multi5. The Uri and the destination may be
        // null.
        bind<WebAppViewModel>() with factory { arguments: Multi5<FragmentActivity, WebApp, Kodein, Uri?, Router.Destination?> ->
            webAppViewModelFactory(c_2(this), j.b.a.w(arguments)) as WebAppViewModel
        }
    }
}
