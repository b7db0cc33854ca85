// Stands in for CameraKit's constants (com.wonderkiln.camerakit), which no registry serves.
package com.wonderkiln.camerakit

object CameraKit {
    object Constants {
        const val FACING_BACK = 0
        const val FACING_FRONT = 1
        const val FLASH_OFF = 0
        const val FLASH_ON = 1
    }
}
