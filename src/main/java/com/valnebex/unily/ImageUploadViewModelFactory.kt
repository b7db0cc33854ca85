/*
 * Hands its five held dependencies, in constructor order, to a new ImageUploadViewModel whenever
 * create is called, whatever class is asked for.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.fileupload.ExifRotator
import com.valnebex.unily.fileupload.PhotoFileStore
import com.valnebex.unily.fileupload.ScaledBitmapLoader
import com.valnebex.unily.fileupload.UploadChooser
import com.valnebex.unily.fileupload.UploadChooserLauncher
import com.valnebex.unily.upload.ImageUploadViewModel

class ImageUploadViewModelFactory(
    private val photoFileStore: PhotoFileStore,
    private val scaledBitmapLoader: ScaledBitmapLoader,
    private val exifRotator: ExifRotator,
    private val uploadChooserLauncher: UploadChooserLauncher,
    private val uploadChooser: UploadChooser
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Each view model this factory makes shares the same photo store, bitmap loader, EXIF
        // rotator, chooser launcher and chooser objects. When an activity's ViewModelStore already
        // holds an instance, create is not called at all.
        @Suppress("UNCHECKED_CAST")
        return ImageUploadViewModel(
            photoFileStore,
            scaledBitmapLoader,
            exifRotator,
            uploadChooserLauncher,
            uploadChooser
        ) as T
    }
}
