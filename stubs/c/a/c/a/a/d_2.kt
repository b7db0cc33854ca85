// Stands in for the value adapter of an unserved SharedPreferences-delegate library (obfuscated
// c.a.c.a.a.d_2): reads and writes one value type (String or Boolean here).
package c.a.c.a.a

import android.content.SharedPreferences

class d_2<T>(private val type: Class<T>) {
    fun get(prefs: SharedPreferences, key: String): T? = type.cast(prefs.all[key])

    fun put(editor: SharedPreferences.Editor, key: String, value: T?) {
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value as String)
        }
    }
}
