/*
 * Creates a new UploadChoiceDialog on each call, passing the context and listener straight to its
 * constructor; the object keeps no state of its own.
 */
package com.valnebex.unily

import android.content.Context
import com.valnebex.unily.fileupload.UploadChoiceDialog

internal object UploadChoiceDialogFactory : (Context, UploadChoiceDialog.UploadChoiceListener) -> UploadChoiceDialog {
    override fun invoke(context: Context, listener: UploadChoiceDialog.UploadChoiceListener): UploadChoiceDialog {
        return UploadChoiceDialog(context, listener)
    }

}
