/*
 * Exposes one boolean flag through isEnabled and setEnabled; create returns an implementation
 * whose property enabledPref is delegated to k_2 with the key "fingerprint_enabled" and a lambda
 * yielding false.
 */
package com.valnebex.unily.fingerprint

import android.content.Context
import c.a.c.a.a.d_2
import c.a.c.a.a.k_2

interface FingerprintPrefs {

    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)

    companion object {
        fun create(context: Context) = object : FingerprintPrefs {

            private var enabledPref: Boolean by k_2(d_2(Boolean::class.javaObjectType), context, "fingerprint_enabled") { false }

            override fun isEnabled() = enabledPref

            override fun setEnabled(enabled: Boolean) {
                enabledPref = enabled
            }
        }
    }
}
