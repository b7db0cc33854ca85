/*
 * Shows a non-cancelable login error dialog with a message and retry and negative buttons, and
 * relays the user's choice to the activity-scoped LoginViewModel. The companion puts the title,
 * text and button labels into the fragment's arguments through SimpleAlertDialogFragment2. Retry
 * posts postRetry, while the negative button and any cancel post postCancel.
 */
package com.valnebex.unily.auth

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2
import com.valnebex.unily.alert.Value

class AdalRetryDialogFragment : SimpleAlertDialogFragment2<LoginViewModel>() {
  companion object {
    fun create(resources: Resources, message: String): AdalRetryDialogFragment {
      val args = SimpleAlertDialogFragment2.Args(
        title = Value.factory.ofResource(R.string.adal_error_dialog_title),
        message = Value.factory.ofText(message),
        positiveButton = R.string.server_maintenance_dialog_retry,
        negativeButton = R.string.adal_error_dialog_negative_button,
        cancelable = false
      )
      val fragment = AdalRetryDialogFragment::class.java.newInstance()
      fragment.arguments = SimpleAlertDialogFragment2.createArgs(args)
      // Copying the flag onto the DialogFragment itself is what stops dismissal by back press or
      // an outside touch.
      fragment.isCancelable = args.cancelable
      return fragment
    }
  }

  override val viewModel: LoginViewModel by lazy {
    // Scoping to the hosting activity lets the dialog and the screen that showed it share one
    // LoginViewModel.
    ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
  }

  override fun onNegativeClicked() {
    viewModel.postCancel()
  }

  override fun onPositiveClicked() {
    viewModel.postRetry()
  }

  /**
   * Any cancel of the dialog is reported the same way as the negative button.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    viewModel.postCancel()
  }

  override fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops cached view references once the view is gone.
    clearViewCache()
  }

  private var viewCache: HashMap<Int, View>? = null

}
