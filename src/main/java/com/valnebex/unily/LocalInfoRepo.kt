/*
 * Keeps the tenant URL, cookies and user as strings in one private preferences file, turning
 * UserInfo into JSON and back with a Moshi adapter. Writes use apply, so reads see the new values
 * at once while the disk write happens later.
 */
package com.valnebex.unily

import android.content.Context
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Keeps the tenant's application URL, the web app's cookies and the signed-in user in the app's
 * shared preferences. clear forgets them all.
 */
class LocalInfoRepo(context: Context, moshi: Moshi) {
    private val preferences = context.getSharedPreferences("local_info", Context.MODE_PRIVATE)

    private val userInfoAdapter = moshi.adapter(UserInfo::class.java)

    val baseUrl: String?
        get() = preferences.getString("applicationUrl", null)

    /**
     * Returns an empty string, never null, when no cookies were stored.
     */
    val cookie: String
        get() = preferences.getString("cookies", "") ?: ""

    fun getUrl(): String? = baseUrl

    fun saveApplicationUrl(url: String) = preferences.edit().putString("applicationUrl", url).apply()

    fun setCookies(cookies: String) = preferences.edit().putString("cookies", cookies).apply()

    /**
     * A null user stores null, which SharedPreferences treats as removing the key, so getUserInfo
     * then returns null.
     */
    fun saveUserInfo(userInfo: UserInfo?) =
        preferences.edit().putString("userInfo", userInfo?.let { userInfoAdapter.toJson(it) }).apply()

    @Throws(IOException::class)
    fun getUserInfo(): UserInfo? = preferences.getString("userInfo", null)?.let { userInfoAdapter.fromJson(it) }

    fun clear() = preferences.edit().clear().apply()
}
