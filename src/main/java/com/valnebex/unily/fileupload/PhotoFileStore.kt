/*
 * Writes images to JPEG temp files in the app cache and returns content URIs for them through
 * FileProvider. saveBitmap compresses a bitmap at the store's quality into a file that writeToUri
 * creates, and writeToUri builds the URI after the writer returns.
 */
package com.valnebex.unily.fileupload

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import logging.util.Logger2
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class PhotoFileStore(private val context: Context, val quality: Int) {

    private val cacheDir = context.cacheDir

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile adds a random part after the timestamp prefix, so two calls within the
        // same second still get separate files.
        return File.createTempFile(
            "JPEG_${timestampFormat.format(Date())}_",
            ".jpg",
            cacheDir
        )
    }

    /**
     * The writer must finish writing before it returns, because the file length is logged and the
     * URI is built right after.
     */
    fun writeToUri(writer: (File) -> Unit): Uri {
        val imageFile = createImageFile()
        writer(imageFile)
        Logger2.log("size: ${imageFile.length()}")
        return FileProvider.getUriForFile(context, "com.valnebex.hubbell.fileprovider", imageFile).also {
            Logger2.log("$it --> ${imageFile.absolutePath}")
        }
    }

    fun saveBitmap(bitmap: Bitmap): Uri {
        Logger2.log("(${bitmap.width}, ${bitmap.height}):  ${bitmap.byteCount}")
        return writeToUri { imageFile ->
            imageFile.outputStream().use {
                // quality goes straight to compress, which takes values from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            }
            Logger2.log("$imageFile = ${imageFile.length()}")
        }
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        private val timestampFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
    }

}
