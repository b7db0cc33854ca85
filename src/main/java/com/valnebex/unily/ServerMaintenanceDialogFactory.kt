/*
 * Builds the server-maintenance dialog. The message text is formatted now from the server's
 * message and code, while the title and the button labels travel as resource ids in the arguments
 * bundle that SimpleAlertDialogFragment2 reads.
 */
package com.valnebex.unily

import android.content.Context
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2
import com.valnebex.unily.alert.Value

class ServerMaintenanceDialogFactory {

    fun create(context: Context, message: String, code: String): ServerMaintenanceDialogFragment {
        val args = SimpleAlertDialogFragment2.Args(
            title = Value.factory.ofResource(R.string.server_maintenance_dialog_title),
            message = Value.factory.ofText(context.getString(R.string.server_maintenance_dialog_code, message, code)),
            positive = R.string.server_maintenance_dialog_close,
            negative = R.string.server_maintenance_dialog_logout,
            cancelable = false)
        return ServerMaintenanceDialogFragment().apply {
            arguments = SimpleAlertDialogFragment2.createArgs(args)
            // This sets cancelable false on the fragment itself, so a back press cannot dismiss
            // the dialog.
            isCancelable = args.cancelable
        }
    }
}
