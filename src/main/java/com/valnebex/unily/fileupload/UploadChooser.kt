/*
 * Builds the intents that pick an image from the gallery or take one with the camera. The camera
 * path creates a cache temp file, exposes it through FileProvider as the capture output, and wraps
 * the picture intent in a chooser that also offers video capture. isCameraRequest only checks an
 * intent for a START_CAMERA extra.
 */
package com.valnebex.unily.fileupload

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.valnebex.hubbell.R
import com.valnebex.unily.ResourceProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class UploadChooser(
    private val stringGetter: ResourceProvider,
    private val context: Context
) {

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = context.cacheDir
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    private fun createGalleryIntent(): Intent {
        // setDataAndType keeps the images URI, which setting type alone would clear.
        return Intent(Intent.ACTION_PICK).apply { setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") }
    }

    private fun createCameraIntent(): Intent {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // createImageFile runs on every call, so each camera intent gets its own new empty
            // file, and an IOException passes up to whoever calls getCameraIntent.
            createImageFile().also {
                putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.valnebex.hubbell.fileprovider", it)
                )
            }
        }
        // EXTRA_INITIAL_INTENTS puts video capture in the chooser next to the apps that handle the
        // picture intent.
        return Intent.createChooser(takePictureIntent, stringGetter.getString(R.string.upload_camera_chooser_title)).apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takeVideoIntent))
        }
    }

    fun getGalleryIntent(): Intent {
        return createGalleryIntent()
    }

    fun getCameraIntent(): Intent {
        return createCameraIntent()
    }

    fun isCameraRequest(intent: Intent): Boolean {
        return intent.hasExtra("START_CAMERA")
    }
}
