/*
 * Builds an alert dialog from a parcelable Args bundle and sends its button clicks to overridable
 * hooks. Callers put Args into the fragment's arguments with createArgs or toBundle, then call
 * showIn. onCreateDialog reads the Args back under the "ARGS" key, gets a builder from
 * createDialogBuilder, and applies the title, message, buttons and cancel setting. Subclasses must
 * implement onPositiveClicked.
 */
package com.valnebex.unily.alert

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valnebex.hubbell.R
import com.valnebex.unily.DialogFactory
import kotlinx.android.parcel.Parcelize

abstract class SimpleAlertDialogFragment2<VM> : DialogFragment() {

    // The activity-scoped view model the buttons report to, in the subclasses that have one.
    open val viewModel: VM? get() = null

    /**
     * Defaults give an OK positive button, no negative button and a cancelable dialog. Any null
     * title, message or button is left out of the dialog.
     */
    @Parcelize
    data class Args(
            val title: Value? = null,
            val message: Value? = null,
            val positive: Int? = R.string.app_ok,
            val negative: Int? = null,
            val cancelable: Boolean = true,
            val style: Int = 0) : Parcelable {
        /**
         * Takes string resource ids and wraps the title and message as Values, so callers need not
         * build Values themselves.
         */
        constructor(
                @StringRes title: Int,
                @StringRes message: Int? = null,
                @StringRes positive: Int = R.string.app_ok,
                @StringRes negative: Int? = null,
                cancelable: Boolean = true,
                style: Int = 0
        ) : this(Value.factory.fromRes(title), Value.factory.fromNullableRes(message), positive, negative, cancelable, style)

        constructor(title: Value?, message: Value?, positiveButton: Int?, negativeButton: Int?, cancelable: Boolean) :
                this(title, message, positiveButton, negativeButton, cancelable, 0)

        val isCancelable get() = cancelable
    }

    companion object ArgsFactory {
        /**
         * "ARGS" must match the key that createDialog reads, or the dialog throws when it is
         * created.
         */
        fun createArgs(args: Args) = Bundle().apply {
            putParcelable("ARGS", args)
        }

        fun toBundle(args: Args) = createArgs(args)

        val factory get() = this
    }

    // Replaces any dialog already shown under the same tag.
    fun showIn(fragmentManager: FragmentManager) {
        // The old dialog is removed in the same transaction that adds this one, so only one dialog
        // is ever under the tag.
        fragmentManager.beginTransaction().apply {
            (fragmentManager.findFragmentByTag("SimpleAlertDialogFragment") as DialogFragment?)?.let {
                it.dismiss()
                remove(it)
            }
            addToBackStack(null)
            add(this@SimpleAlertDialogFragment2, "SimpleAlertDialogFragment")
            commit()
        }
    }

    open fun requireNonNullContext(): Context = requireContext()

    open fun createDialogBuilder(): DialogFactory {
        return DialogFactory()
    }

    abstract fun onPositiveClicked()

    open fun clearViewCache() {
    }

    open fun onNegativeClicked() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }

    private fun createDialog(): Dialog {
        // A fragment created without a createArgs bundle fails here with IllegalArgumentException.
        val args = arguments?.getParcelable<Args>("ARGS") ?: throw IllegalArgumentException()
        val builder = createDialogBuilder().createBuilder(requireNonNullContext(), args.style)

        // Both callbacks call the same builder setter, so the title is set whichever form the
        // Value delivers.
        args.title?.observe({ builder.setTitle(it) }, { builder.setTitle(it) })
        args.message?.observe({ builder.setMessage(it) }, { builder.setMessage(it) })

        args.positive?.let {
            builder.setPositiveButton(it, DialogInterface.OnClickListener { dialog, which -> onPositiveClicked() })
        }

        args.negative?.let {
            builder.setNegativeButton(it, DialogInterface.OnClickListener { dialog, which -> onNegativeClicked() })
        }

        // The one flag covers both the back press and a touch outside the dialog.
        builder.setCancelable(args.cancelable)
        return builder.create().apply { setCanceledOnTouchOutside(args.cancelable) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
