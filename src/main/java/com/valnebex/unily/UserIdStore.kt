/*
 * The factory backs the nullable user id with a delegate built from the String class, the context
 * and the key "userid".
 */
package com.valnebex.unily

import android.content.Context

interface UserIdStore {
    var userId: String?

    companion object Factory {
        fun create(context: Context): UserIdStore {
            return object : UserIdStore {
                override var userId: String? by c.a.c.a.a.g_2(c.a.c.a.a.d_2(String::class.java), context, "userid")
            }
        }
    }
}
