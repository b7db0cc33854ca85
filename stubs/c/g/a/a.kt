// Stands in for LeakCanary's obfuscated name (c.g.a.a): hands on to
// com.squareup.leakcanary.LeakCanary.
package c.g.a

import android.app.Application
import android.content.Context
import com.squareup.leakcanary.LeakCanary

object a {
    fun a(application: Application) = LeakCanary.install(application)
    fun b(context: Context) = LeakCanary.isInAnalyzerProcess(context)
}
