package com.valnebex.unily.fileupload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import timber.log.Timber

class ExifRotator(
    private val context: Context,
    private val exifApis: ImageApis = ImageApis()
) {
    /**
     * Rotate the [Bitmap] according to the information about its orientation contained in the
     * EXIF tags.
     * @param orientation [Int] referring to the [ExifInterface] argument.
     * @param bitmap The [Bitmap] to correct.
     * @return A transformed [Bitmap] with the correct orientation.
     */
    private fun applyOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        // When a transform applies, a new filtered bitmap is returned and the input is recycled,
        // so callers must not reuse the bitmap they passed in.
        Timber.d("$orientation")
        // Each EXIF value maps to a rotation, in some cases followed by a horizontal mirror.
        // NORMAL, UNDEFINED and unknown values return the input bitmap unchanged and not recycled.
        return exifApis.createMatrix().apply {
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    setRotate(180f)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    setRotate(90F)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    setRotate(-90f)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
                else -> return bitmap
            }
        }.also { Timber.d("$it")}
            .let {exifApis.createTransformedBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, it, true)}
            .also { bitmap.recycle() }
    }

    /**
     * Extracts the correct orientation from the EXIF tags of [uri] and applies it to [bitmap].
     */
    fun fixOrientation(uri: Uri, bitmap: Bitmap): Bitmap? {
        // Any failure, such as an unreadable Uri or an EXIF parse error, returns null. A missing
        // orientation tag falls back to UNDEFINED and leaves the bitmap unchanged.
        return try {
            context.contentResolver.openInputStream(uri)
                .use { exifStream ->
                    if (exifStream == null) return null
                    exifApis.getExifInt(exifStream, ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                        .let { orientation -> applyOrientation(bitmap, orientation) }
                }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
