/*
 * Handles picking or capturing files for a web page upload. Opening a chooser stores the returned
 * FileResultCallback and posts the chooser Intent as a one-shot event, and a later result is
 * passed to uploadUri. Images are downscaled, corrected for orientation, saved again and handed to
 * that callback, while paths containing "video" are passed on as they are. Every result path ends
 * by cancelling and clearing the stored callback, so each chooser launch serves a single result.
 */
package com.valnebex.unily.upload

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.postEventValue
import com.valnebex.unily.fileupload.ExifRotator
import com.valnebex.unily.fileupload.FileResultCallback
import com.valnebex.unily.fileupload.PhotoFileStore
import com.valnebex.unily.fileupload.ScaledBitmapLoader
import com.valnebex.unily.fileupload.UploadChooser
import com.valnebex.unily.fileupload.UploadChooserLauncher
import com.valnebex.unily.fileupload.WebFilePathCallback
import com.wonderkiln.camerakit.CameraKitImage
import timber.log.Timber

class ImageUploadViewModel(
        private val uploadFileProvider: PhotoFileStore,
        private val imageDownsampler: ScaledBitmapLoader,
        private val imageRotator: ExifRotator,
        private val uploader: UploadChooserLauncher,
        chooser : UploadChooser
) : BaseViewModel() {

    val chooserIntent: LiveData<OneTimeEvent<Intent>> = MutableLiveData()

    /**
     * Callback from the most recent chooser launch. It is null when no upload is pending, and a
     * new launch replaces it.
     */
    private var currentUpload: FileResultCallback? = null

    fun onCameraImage(cameraKitImage: CameraKitImage) {
        val bitmap = cameraKitImage.bitmap
        Timber.d(bitmap.byteCount.toString())
        uploadBitmap(bitmap)
        // Recycled only after uploadBitmap returns, because the bitmap is passed to saveBitmap
        // inside that call.
        bitmap.recycle()
    }

    fun openFileChooser(filePathCallback: WebFilePathCallback) {
        currentUpload = uploader.launchGalleryChooser(filePathCallback) { chooserIntent.postEventValue(it) }
    }

    fun openCaptureChooser(filePathCallback: WebFilePathCallback) {
        currentUpload = uploader.launchCameraChooser(filePathCallback) { chooserIntent.postEventValue(it) }
    }

    fun cancelUpload() {
        Timber.d("-")
        currentUpload?.cancel()
        currentUpload = null
    }

    fun uploadBitmap(bitmap: Bitmap) {
        uploadUri(uploadFileProvider.saveBitmap(bitmap))
    }

    fun uploadUri(uri: Uri) {
        Timber.d("$uri $currentUpload")
        if (uri.path?.contains("video") == true) {
            currentUpload?.selectFile(uri)
            currentUpload?.cancel()
        } else {
            try {
                // A null from loadScaledBitmap or fixOrientation skips selection. Exceptions are
                // only logged, and the finally block cancels the callback either way.
                imageDownsampler.loadScaledBitmap(uri)
                        ?.let { imageRotator.fixOrientation(uri, it) }
                        ?.also { upload ->
                            uploadFileProvider.saveBitmap(upload)
                                    .also { Timber.d("$it") }
                                    .let { currentUpload?.selectFile(it) }
                        }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                currentUpload?.cancel()
            }
        }
        currentUpload = null
    }

}
