/*
 * Passes only the userId on to result, null when no UserInfo arrives.
 */
package com.valnebex.unily

class UserIdCallback(private val result: (String?) -> Unit) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) = onUserInfo(userInfo)
    fun onUserInfo(userInfo: UserInfo?) {
        result.invoke(userInfo?.userId)
    }
}
