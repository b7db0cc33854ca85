package com.valnebex.unily.discratch

import com.valnebex.unily.App
import com.valnebex.unily.ClientCodeActivity
import com.valnebex.unily.StartupActivity
import com.valnebex.unily.WebScreenActivity
import com.valnebex.unily.offline.ui.detail.OfflineItemDetailActivity
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class DiScratchTest {
    @Test
    fun bindings() {
        val app = RuntimeEnvironment.getApplication() as App
        println("DI app " + app.kodein)
        for (cls in listOf(StartupActivity::class.java, ClientCodeActivity::class.java, WebScreenActivity::class.java,
                OfflineItemListActivity::class.java, OfflineItemDetailActivity::class.java)) {
            val act = try { Robolectric.buildActivity(cls).get() } catch (e: Throwable) { println("DI CTOR ${cls.simpleName}: $e"); e.printStackTrace(System.out); continue }
            for (m in cls.declaredMethods.filter { it.name.startsWith("get") && it.parameterCount == 0 }) {
                m.isAccessible = true
                try {
                    println("DI OK ${cls.simpleName}.${m.name}: ${m.invoke(act)?.javaClass?.name}")
                } catch (e: InvocationTargetException) {
                    println("DI FAIL ${cls.simpleName}.${m.name}: ${e.cause}")
                }
            }
        }
    }
}
