/*
 * Shows the fingerprint prompt and reflects FingerprintViewModel's results in its layout. Once the
 * activity is created, setupListeners wires the cancel button and the enabledData and errorData
 * observers, then calls startAuth, so observers are in place before authentication begins. An
 * error switches the icon and status text to the error style. Success switches them to the success
 * style, hides Cancel and dismisses the dialog after one second on uiScheduler. The view model is
 * scoped to the activity, so it can outlive a single dialog instance.
 */
package com.valnebex.unily.fingerprint

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.valnebex.hubbell.R
import com.valnebex.unily.ViewIds
import com.valnebex.unily.alert.SimpleAlertDialogFragment
import com.valnebex.unily.map
import com.valnebex.unily.observeNonNull
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * the newInstance call in create and fragment recreation rely on.
 */
class FingerprintDialog @SuppressLint("ValidFragment") constructor(
	private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : SimpleAlertDialogFragment<FingerprintViewModel>() {

    companion object {
        fun create() = SimpleAlertDialogFragment.CustomArgs(R.style.FingerprintDialogStyle, R.layout.dialog_require_fingerprint)
				.run { FingerprintDialog::class.java.newInstance().apply { withArgs(this@run) } }
    }

    override val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(FingerprintViewModel::class.java) }

    private fun setupListeners() {
        findView<Button>(ViewIds.fingerprint_dialog_cancel).setOnClickListener {
            // Dismisses first, then posts false to enabledData through disableFingerprint.
            dialog?.dismiss()
            viewModel.disableFingerprint()
        }
        viewModel.enabledData.map { it }.observe(this) { showSuccess() }
        viewModel.enabledData.map { !it }.observe(this) { dismissDialog() }
        viewModel.errorData.observeNonNull(this) { showError(it) }
        viewModel.startAuth()
    }

    fun showError(errorMessage: CharSequence) {
        findView<AppCompatImageView>(ViewIds.fingerprint_dialog_icon).setImageResource(R.drawable.ic_fingerprint_error)
        findView<TextView>(ViewIds.fingerprint_dialog_status).text = errorMessage
        findView<TextView>(ViewIds.fingerprint_dialog_status).setTextColor(color(R.color.fingerprint_dialog_color_error))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showSuccess() {
        findView<AppCompatImageView>(ViewIds.fingerprint_dialog_icon).setImageResource(R.drawable.ic_fingerprint_success)
        findView<TextView>(ViewIds.fingerprint_dialog_status).text = requireContext().resources.getString(R.string.fingerprint_dialog_success)
        findView<TextView>(ViewIds.fingerprint_dialog_status).setTextColor(color(R.color.fingerprint_dialog_color_accent))
        // Hidden rather than gone, so the layout keeps its size while the success state shows for
        // 1000 ms before the dialog closes.
        findView<Button>(ViewIds.fingerprint_dialog_cancel).visibility = View.INVISIBLE
        Completable.timer(1000, TimeUnit.MILLISECONDS, uiScheduler).subscribe {
            dialog?.dismiss()
        }
    }

    private fun <T: View> findView(id: Int) = requireView().findViewById<T>(id)

    private fun color(@ColorRes resId: Int) = requireContext().resources.getColor(resId)
}
