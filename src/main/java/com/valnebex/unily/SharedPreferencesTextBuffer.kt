/*
 * Stores one string under the clientCode key in a private preferences file. read gives an empty
 * string when nothing is stored, and writes and clears are applied asynchronously.
 */
package com.valnebex.unily

import android.content.Context

/**
 * Keeps the client code in the app's shared preferences.
 */
class SharedPreferencesTextBuffer(context: Context) : TextBuffer {
    private val preferences = context.getSharedPreferences("client_code", Context.MODE_PRIVATE)

    override fun clear() = preferences.edit().remove("clientCode").apply()

    override fun read(): String = preferences.getString("clientCode", "") ?: ""

    override fun write(str: String) = preferences.edit().putString("clientCode", str).apply()
}
