// Stands in for CameraKit's CameraKitImage (com.wonderkiln.camerakit), which no registry serves:
// holds the captured bitmap.
package com.wonderkiln.camerakit

import android.graphics.Bitmap

class CameraKitImage(val bitmap: Bitmap)
