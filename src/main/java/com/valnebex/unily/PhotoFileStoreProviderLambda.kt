/*
 * Returns the PhotoFileStore captured at construction every time, never reading the receiver.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.PhotoFileStore
import j.b.a.k0.n

internal class PhotoFileStoreProviderLambda(private val photoFileStore: PhotoFileStore) : Function1<n<out Any>, PhotoFileStore> {
    override operator fun invoke(receiver: n<out Any>): PhotoFileStore = photoFileStore
}
