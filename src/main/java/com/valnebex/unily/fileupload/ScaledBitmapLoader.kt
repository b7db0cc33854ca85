package com.valnebex.unily.fileupload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import timber.log.Timber

/**
 * Loads a downsampled [Bitmap] from an [Uri].
 */
class ScaledBitmapLoader(
    private val context: Context,
    private val maxSize: Int,
    private val bitmapApis: BitmapDecoder = BitmapDecoder()
) {

    /**
     * Computes the power-of-two sampling factor used to decode a [Bitmap] for the requested
     * dimensions.
     * @param options These contain metadata about the [Bitmap] including the dimensions.
     * @param reqWidth [Int] width of output rectangle.
     * @param reqHeight [Int] height of output rectangle.
     * @return [Int] factor by which to scale down the image.
     */
    private fun computeSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        Timber.d("($width, $height)")
        var inSampleSize = 1

        // Example: 4000x3000 with a 1024x1024 request gives halves 1500 and 2000. Size 1 passes,
        // size 2 gives 750 < 1024, so the result is 2 and the decode is 2000x1500, still above the
        // request. An image within the request keeps 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            Timber.d("$inSampleSize ${halfHeight / inSampleSize}  ${halfWidth / inSampleSize}")
            while (((halfHeight / inSampleSize) >= reqHeight) &&
                ((halfWidth / inSampleSize) >= reqWidth)
            ) {
                Timber.d("$inSampleSize ${halfHeight / inSampleSize}  ${halfWidth / inSampleSize}")
                inSampleSize *= 2
            }
        }
        Timber.d("$inSampleSize")
        return inSampleSize
    }

    /**
     * Loads a [Bitmap] from a [Uri], downsampled according to [maxSize].
     * @param uri [Uri] of the image that is to be displayed.
     * @return the decoded [Bitmap], or null if the image could not be opened or decoded.
     */
    fun loadScaledBitmap(uri: Uri): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            // This pass only fills outWidth/outHeight and allocates no pixels.
            inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri).use { imageStream ->
                if (imageStream == null) return null
                bitmapApis.decodeStream(imageStream, null, this)

                // Calculate inSampleSize
                inSampleSize = computeSampleSize(this, maxSize, maxSize)
                // Decode bitmap with inSampleSize set
                inJustDecodeBounds = false
                // The first pass consumed the stream, so the Uri is opened again. The same Options
                // carry inSampleSize into the full decode. A null stream on either open returns
                // null.
                context.contentResolver.openInputStream(uri).use { imageStream2 ->
                    if (imageStream2 == null) return null
                    bitmapApis.decodeStream(imageStream2, null, this)
                }
            }
        }
    }
}
