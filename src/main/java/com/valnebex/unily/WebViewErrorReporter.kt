/*
 * Sends a WebView console message to App Center Crashes as a handled error, with its message,
 * source and line number attached as string properties.
 */
package com.valnebex.unily

import android.webkit.ConsoleMessage
import com.microsoft.appcenter.crashes.Crashes

class WebViewErrorReporter {
    fun reportConsoleError(consoleMessage: ConsoleMessage) = Crashes.trackError(
        Exception("Webview Error"),
        mapOf(
            "message" to consoleMessage.message(),
            "sourceId" to consoleMessage.sourceId(),
            "lineNumber" to consoleMessage.lineNumber().toString()
        ),
        null
    )
}
