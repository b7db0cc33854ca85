// Stands in for CameraKit's CameraView (com.wonderkiln.camerakit; a camera, which no registry
// serves): a plain View whose captureImage answers with a plain bitmap of its size.
package com.wonderkiln.camerakit

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

class CameraView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var facing = CameraKit.Constants.FACING_BACK

    var flash = CameraKit.Constants.FLASH_OFF

    fun captureImage(callback: CameraKitEventCallback<CameraKitImage>) =
        callback.callback(CameraKitImage(Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)))

    fun isFacingFront() = facing == CameraKit.Constants.FACING_FRONT

    // The stand-in has no camera preview to open or close.
    fun start() {}

    fun stop() {}
}
