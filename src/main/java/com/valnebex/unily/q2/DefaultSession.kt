/*
 * Plain session that hands page-type resolution to the client configuration and passes each Uri
 * through unchanged.
 */
package com.valnebex.unily.q2

import android.net.Uri
import android.webkit.WebBackForwardList
import com.valnebex.unily.ClientConfiguration
import com.valnebex.unily.PageType
import io.reactivex.Single

open class DefaultSession(clientConfiguration: ClientConfiguration) : BaseSession(clientConfiguration) {
    override fun resolvePageType(history: WebBackForwardList): PageType {
        return clientConfiguration.resolvePageType(history)
    }

    override fun resolve(uri: Uri): Single<Uri> {
        // fromCallable emits the same uri on subscription, with no rewriting.
        return Single.fromCallable { uri }
    }
}
