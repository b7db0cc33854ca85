// Stands in for the nullable property delegate of an unserved SharedPreferences-delegate library
// (obfuscated c.a.c.a.a.g_2): the value under key in the default preferences, null when absent.
package c.a.c.a.a

import android.content.Context
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class g_2<T>(private val adapter: d_2<T>, private val context: Context, private val key: String) : ReadWriteProperty<Any?, T?> {
    // Read on first use, so the delegate can be made before an activity has its base context.
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = adapter.get(prefs, key)

    // Null removes the key.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) =
        prefs.edit().also { adapter.put(it, key, value) }.apply()
}
