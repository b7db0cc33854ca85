/*
 * Returns the ExifRotator captured at construction on every call, whatever the receiver.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ExifRotator
import j.b.a.k0.n

internal class ExifRotatorProviderLambda(private val exifRotator: ExifRotator) : Function1<n<out Any>, ExifRotator> {
    override operator fun invoke(receiver: n<out Any>): ExifRotator = exifRotator
}
