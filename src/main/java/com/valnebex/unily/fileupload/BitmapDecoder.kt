/*
 * Wraps BitmapFactory.decodeStream in an instance method, passing the stream, padding rect and
 * options straight through.
 */
package com.valnebex.unily.fileupload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream

class BitmapDecoder {
    fun decodeStream(inputStream: InputStream, outPadding: Rect?, opts: BitmapFactory.Options?): Bitmap? = BitmapFactory.decodeStream(inputStream, outPadding, opts)
}
