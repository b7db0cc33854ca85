// Stands in for CameraKit's CameraKitEventCallback (com.wonderkiln.camerakit), which no registry
// serves.
package com.wonderkiln.camerakit

interface CameraKitEventCallback<T> {
    fun callback(event: T)
}
