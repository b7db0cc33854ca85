/*
 * Abstract session base: subclasses map a WebView history to a PageType and resolve a Uri
 * asynchronously.
 */
package com.valnebex.unily.q2

import android.net.Uri
import android.webkit.WebBackForwardList
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.PageType
import io.reactivex.Single

abstract class BaseSession(val clientConfiguration: ClientConfiguration) {
    /**
     * Both start and stop default to no-ops.
     */
    open fun start() {
    }

    abstract fun resolvePageType(history: WebBackForwardList): PageType

    abstract fun resolve(uri: Uri): Single<Uri>

    open fun stop() {
    }
}
