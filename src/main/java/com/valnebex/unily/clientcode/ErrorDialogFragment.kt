/*
 * Shows an error dialog whose positive button asks the activity's StartupViewModel to retry.
 * newInstance packs the title and message resource ids into the arguments of the base dialog
 * class.
 */
package com.valnebex.unily.clientcode

import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.alert.SimpleAlertDialogFragment2

class ErrorDialogFragment : SimpleAlertDialogFragment2<StartupViewModel>()
{
  init
  {
    lazy {
      ViewModelProviders.of( requireActivity() )
          .get( StartupViewModel::class.java )
    }
  }


  override fun onPositiveClicked()
  {
    // The view model is scoped to the activity, so the retry reaches the instance the activity
    // shares.
    ViewModelProviders.of( requireActivity() )
        .get( StartupViewModel::class.java )
        .triggerRetry()
  }


  override fun onDestroyView()
  {

    super.onDestroyView()
  }



  companion object
  {
    fun newInstance(message: Int): ErrorDialogFragment
    {
      val args = SimpleAlertDialogFragment2.Args(
          title = R.string.errro_dialog_title,
          message = message
      )
      val fragment = ErrorDialogFragment::class.java.newInstance()
      fragment.arguments = SimpleAlertDialogFragment2.factory.toBundle( args )
      // Cancelability follows the Args default.
      fragment.isCancelable = args.cancelable
      return fragment
    }
  }
}
