/*
 * Returns the UploadChooserLauncher captured at construction on every call. The receiver is never
 * read, so all callers share one launcher.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooserLauncher
import j.b.a.k0.n

internal class UploadChooserLauncherProviderLambda(private val uploadChooserLauncher: UploadChooserLauncher) : Function1<n<out Any>, UploadChooserLauncher> {
    override operator fun invoke(receiver: n<out Any>): UploadChooserLauncher = uploadChooserLauncher
}
