package com.valnebex.unily.push

import java.net.URL
import l.a.a_2

object UrlValidator {
    fun isValidUrl(url: String): Boolean {
        // Blank URLs and tel: links count as valid without being parsed.
        return if (url.isBlank() || url.startsWith("tel:")) true else try {
            // Used only for its check; a malformed URL or unknown protocol throws.
            URL(url)
            true
        } catch (e: Exception) {
            a_2.f("bad PN url ignored: $url")
            false
        }
    }
}
