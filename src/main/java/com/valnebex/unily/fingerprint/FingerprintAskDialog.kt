/*
 * Shows a yes/no dialog built from the fingerprint_ask_dialog strings and passes on the answer:
 * Yes calls setFingerprintEnabled(true) on the activity-scoped FlagViewModel, and No calls it with
 * false.
 */
package com.valnebex.unily.fingerprint

import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2

class FingerprintAskDialog : SimpleAlertDialogFragment2<FlagViewModel>() {

	companion object {
		fun create() = SimpleAlertDialogFragment2.Args(R.string.fingerprint_ask_dialog_title, R.string.fingerprint_ask_dialog_message, android.R.string.yes, android.R.string.no)
			.let {
				// newInstance needs the no-argument constructor, the Args are stored as fragment
				// arguments, and isCancelable is copied from them.
				FingerprintAskDialog::class.java.newInstance().apply {
					arguments = SimpleAlertDialogFragment2.createArgs(it)
					isCancelable = it.isCancelable
				}
			}
	}

	override val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(FlagViewModel::class.java) }

	override fun onNegativeClicked() {
		viewModel.setFingerprintEnabled(false)
	}

	override fun onPositiveClicked() {
		viewModel.setFingerprintEnabled(true)
	}
}
