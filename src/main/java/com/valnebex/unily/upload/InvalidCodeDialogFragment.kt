/*
 * Alert dialog for an invalid client code that asks the activity-scoped SyncEventsViewModel to
 * refresh, whether the user presses the positive button or cancels the dialog.
 */
package com.valnebex.unily.upload

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2

class InvalidCodeDialogFragment : SimpleAlertDialogFragment2<SyncEventsViewModel>() {

    override val viewModel : SyncEventsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SyncEventsViewModel::class.java)
    }

    override fun onPositiveClicked() {
        requestRefresh()
    }

    /**
     * Cancelling by back press or outside tap runs the same refresh as the positive button, so
     * neither way out skips refresh().
     */
    override fun onCancel(dialog: DialogInterface) {
        requestRefresh()
    }

    private fun requestRefresh() {
        viewModel.refresh()
    }

    companion object InvalidCodeDialogFactory {

        // TODO create args helper
        fun create() : InvalidCodeDialogFragment {
            val args = Args(R.string.errro_dialog_title, R.string.invalid_client_code)
            return InvalidCodeDialogFragment::class.java.newInstance().apply {
                arguments = SimpleAlertDialogFragment2.createArgs(args)
                isCancelable = args.isCancelable
            }
        }
    }

}
