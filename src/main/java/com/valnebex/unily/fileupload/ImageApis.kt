/*
 * Wraps the Android image calls used when fixing orientation: creating a Matrix, reading an
 * integer EXIF tag from a stream with a default, and creating a transformed Bitmap.
 */
package com.valnebex.unily.fileupload

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class ImageApis {
    fun createTransformedBitmap(src: Bitmap, x: Int, y: Int, width: Int, height: Int, m: Matrix?, filter: Boolean): Bitmap =
        Bitmap.createBitmap(src, x, y, width, height, m, filter)

    fun getExifInt(inputStream: InputStream, tag: String, defaultValue: Int): Int = ExifInterface(inputStream).getAttributeInt(tag, defaultValue)

    fun createMatrix() = Matrix()
}
