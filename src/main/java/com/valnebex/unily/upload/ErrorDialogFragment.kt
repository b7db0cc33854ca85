/*
 * Alert dialog backed by the ErrorEventsViewModel shared at activity scope, so the retry from the
 * positive button reaches the same instance the activity observes.
 */
package com.valnebex.unily.upload

import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2

class ErrorDialogFragment : SimpleAlertDialogFragment2<ErrorEventsViewModel>() {

    override val viewModel: ErrorEventsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ErrorEventsViewModel::class.java)
    }

    override fun onPositiveClicked() {
        viewModel.retry()
    }

    companion object ErrorDialogFactory {

        // TODO create args helper
        fun create() : InvalidCodeDialogFragment {
            // The arguments bundle and isCancelable both come from the same Args, so the cancel
            // flag stays in step with the dialog content.
            val args = Args(R.string.errro_dialog_title, R.string.connection_error)
            return InvalidCodeDialogFragment::class.java.newInstance().apply {
                arguments = SimpleAlertDialogFragment2.createArgs(args)
                isCancelable = args.isCancelable
            }
        }
    }

}
