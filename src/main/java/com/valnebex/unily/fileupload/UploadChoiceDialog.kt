/*
 * Shows a bottom sheet with camera and gallery icons and reports the choice to an
 * UploadChoiceListener. Tapping an icon dismisses the sheet before calling the listener.
 */
package com.valnebex.unily.fileupload

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.valnebex.hubbell.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class UploadChoiceDialog(context: Context, val listener: UploadChoiceListener): BottomSheetDialog(context) {

    interface UploadChoiceListener {
        fun onCameraSelected()
        fun onGallerySelected()
        fun onCancelled()
    }

    init {
        // Inflate with the dialog's own (themed) context
        setContentView(View.inflate(this.context, R.layout.dialog_upload_choice, null))
        findViewById<ImageView>(R.id.camera_icon)?.onClick {
            dismiss()
            listener.onCameraSelected()
        }
        findViewById<ImageView>(R.id.gallery_icon)?.onClick {
            dismiss()
            listener.onGallerySelected()
        }
        // Only a cancel, such as back or a tap outside, reaches this listener. The dismiss() after
        // an icon tap does not fire it, so onCancelled never follows a choice.
        setOnCancelListener { listener.onCancelled() }
    }

}
