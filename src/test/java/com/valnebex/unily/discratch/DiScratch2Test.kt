package com.valnebex.unily.discratch

import android.net.Uri
import android.webkit.WebView
import com.squareup.picasso.Picasso
import com.valnebex.unily.*
import com.valnebex.unily.adal.*
import com.valnebex.unily.fingerprint.*
import com.valnebex.unily.webscreen.*
import com.valnebex.unily.offline.OfflineCache
import com.valnebex.unily.offline.api.OfflineApi
import com.valnebex.unily.offline.db.ManifestProcessor
import com.valnebex.unily.offline.db.OfflineEntitiesDao
import com.valnebex.unily.offline.di.Listener
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.push.PushNotifier
import io.reactivex.subjects.PublishSubject
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.M
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class DiScratch2Test {
    private fun check(name: String, f: () -> Any?) = try { println("DI OK $name: ${f()?.javaClass?.name}") } catch (e: Throwable) { println("DI FAIL $name: $e") }

    @Test
    fun bindings() {
        val app = RuntimeEnvironment.getApplication() as App
        val k = App.injector.direct
        check("Listener") { k.instance<Listener>() }
        check("PushNotifier") { k.instance<PushNotifier>() }
        check("AppState") { k.instance<App.AppState>() }
        check("OfflineApi") { k.instance<OfflineApi>() }
        check("LocalInfoRepo") { k.instance<LocalInfoRepo>() }
        check("ManifestProcessor") { k.instance<ManifestProcessor>() }
        check("OfflineCache") { k.instance<OfflineCache>() }
        check("OfflineEntitiesDao") { k.instance<OfflineEntitiesDao>() }
        check("Picasso") { k.instance<Picasso>() }
        check("subject") { k.instance<PublishSubject<Boolean>>(tag = ManifestDownloadtask::class.java) }
        val act = Robolectric.buildActivity(WebScreenActivity::class.java).get()
        val f = WebScreenActivity::class.java.getDeclaredField("activityScope").also { it.isAccessible = true }
        val scope = f.get(act) as Kodein
        val d = scope.direct
        check("AdalRefreshErrorDialogFragmentFactory") { d.instance<AdalRefreshErrorDialogFragmentFactory>() }
        check("AdalRetryDialogFragmentFactory") { d.instance<AdalRetryDialogFragmentFactory>() }
        check("FingerprintAskDialogFragmentFactory") { d.instance<FingerprintAskDialogFragmentFactory>() }
        check("ServerMaintenanceDialogFactory") { d.instance<ServerMaintenanceDialogFactory>() }
        check("WebScreenErrorDialogFragmentFactory") { d.instance<WebScreenErrorDialogFragmentFactory>() }
        check("FingerprintAskViewModel") { d.instance<WebScreenActivity, FingerprintAskViewModel>(arg = act) }
        check("AdalRetryDialogFragmentViewModel") { d.instance<WebScreenActivity, AdalRetryDialogFragmentViewModel>(arg = act) }
        check("AdalRefreshErrorDialogFragmentViewModel") { d.instance<WebScreenActivity, AdalRefreshErrorDialogFragmentViewModel>(arg = act) }
        val webApp = WebApp(d.instance(), WebViewJsEvaluator(WebView(act)), d.instance())
        val routeExtra: Router.Destination? = null
        val vm: WebAppViewModel = d.instance(arg = M(act, webApp, scope, act.intent.data, routeExtra))
        println("DI OK WebAppViewModel ${vm.javaClass.name}")
        for (m in WebAppViewModel::class.java.declaredMethods.filter { it.name.startsWith("get") && it.parameterCount == 0 }) {
            m.isAccessible = true
            try { println("DI OK VM.${m.name}: ${m.invoke(vm)?.javaClass?.name}") } catch (e: InvocationTargetException) { println("DI FAIL VM.${m.name}: ${e.cause}") }
        }
        val cc = Robolectric.buildActivity(ClientCodeActivity::class.java).get()
        val cd = cc.activityInjector.direct
        check("TextSink") { cd.factory<f.a.a.a, TextSink>() }
        check("StorageService") { cd.instance<StorageService>() }
    }
}
