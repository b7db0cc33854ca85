/*
 * Accepts blank and tel: URLs without parsing them; any other URL passes only if java.net.URL
 * parses it, so abc fails.
 */
package com.valnebex.unily.push

import java.net.URL
import timber.log.Timber

object UrlValidator {
    fun isValidUrl(url: String): Boolean {
        return if (url.isBlank() || url.startsWith("tel:")) true else try {
            URL(url)
            true
        } catch (e: Exception) {
            Timber.w("bad PN url ignored: $url")
            false
        }
    }
}
