/*
 * Holds the ADAL user id that decides whether a silent token request is tried. The factory backs
 * it with SharedPreferences under one key, and writes through apply.
 */
package com.valnebex.unily.auth

import android.content.SharedPreferences

interface UserIdStore {
  var userId: String?

  fun clear() {
    userId = ""
  }

  companion object SharedPreferencesUserIdStoreFactory {
    fun create(
      sharedPreferences: SharedPreferences
    ): UserIdStore = object : UserIdStore {
      override var userId: String?
        get() = sharedPreferences.getString("adal_userid", "")
        set(value) {
          sharedPreferences.edit().putString("adal_userid", value).apply()
        }
    }
  }
}
