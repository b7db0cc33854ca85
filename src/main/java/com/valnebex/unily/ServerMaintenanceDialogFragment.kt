package com.valnebex.unily

import androidx.lifecycle.ViewModelProviders
import com.valnebex.unily.alert.SimpleAlertDialogFragment2

/**
 * Shown while the site answers that it is down: close leaves the app, logout signs out.
 */
class ServerMaintenanceDialogFragment : SimpleAlertDialogFragment2<ServerMaintenanceDialogViewModel>() {

    override val viewModel: ServerMaintenanceDialogViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ServerMaintenanceDialogViewModel::class.java)
    }

    override fun onPositiveClicked() {
        viewModel.close()
    }

    override fun onNegativeClicked() {
        viewModel.logout()
    }
}
