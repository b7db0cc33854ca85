// Stands in for the non-null property delegate of an unserved SharedPreferences-delegate library
// (obfuscated c.a.c.a.a.k_2): like g_2, giving default() when the key is absent.
package c.a.c.a.a

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class k_2<T>(adapter: d_2<T>, context: Context, key: String, private val default: () -> T) : ReadWriteProperty<Any?, T> {
    private val delegate = g_2(adapter, context, key)

    override fun getValue(thisRef: Any?, property: KProperty<*>) = delegate.getValue(thisRef, property) ?: default()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = delegate.setValue(thisRef, property, value)
}
