/*
 * Returns the single ScaledBitmapLoader captured at construction on each call, ignoring the
 * receiver.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ScaledBitmapLoader
import j.b.a.k0.n

internal class ScaledBitmapLoaderProviderLambda(private val scaledBitmapLoader: ScaledBitmapLoader) : Function1<n<out Any>, ScaledBitmapLoader> {
    override operator fun invoke(receiver: n<out Any>): ScaledBitmapLoader = scaledBitmapLoader
}
