package com.valnebex.unily.push

object UrlFixer {
    fun ensureHttps(url: String): String =
            if (url.startsWith("https://") || url.startsWith("http://")) {
                url
            } else {
                "https://" + url
            }

}
