/*
 * Returns the one UploadChooser captured at construction on each call, ignoring the receiver.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooser
import j.b.a.k0.n

internal class UploadChooserProviderLambda(private val uploadChooser: UploadChooser) : Function1<n<out Any>, UploadChooser> {
    override operator fun invoke(receiver: n<out Any>): UploadChooser = uploadChooser
}
