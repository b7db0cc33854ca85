/*
 * Provides a base dialog fragment whose theme and layout come from a CustomArgs parcel kept in its
 * arguments under one bundle key. The companion builds that bundle, and withArgs attaches it to an
 * instance, which must happen before the dialog is created for the settings to take effect.
 * showAlert shows the dialog under a single shared tag after removing any earlier fragment with
 * that tag. onCreate applies the style, and onCreateView chooses between the custom layout and the
 * default view. Subclasses supply the view model and get dependencies from the nearest Kodein
 * container.
 */
package com.valnebex.unily.alert

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.android.parcel.Parcelize
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import timber.log.Timber

/**
 * Reusable popup dialog
 */
abstract class SimpleAlertDialogFragment<VM> : DialogFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()

    abstract val viewModel: VM

    companion object {
        fun toBundle(customArgs: CustomArgs): Bundle = bundleOf("CUSTOM_ARGS" to customArgs)
        fun <T : DialogFragment> withArgs(instance: T, customArgs: CustomArgs): T {
            instance.arguments = toBundle(customArgs)
            return instance
        }
    }

    @Parcelize
    data class CustomArgs(@StyleRes val style: Int? = 0, @LayoutRes val customLayout: Int = 0) : Parcelable
    /**
     * Null when no arguments were set or they lack the CUSTOM_ARGS entry, so both lifecycle
     * methods then keep framework defaults.
     */
    val customArgs: CustomArgs?
        get() = arguments?.getParcelable("CUSTOM_ARGS")
    fun withArgs(customArgs: CustomArgs) = withArgs(this, customArgs)

    fun showIn(fragmentManager: FragmentManager) = showAlert(fragmentManager)

    fun showAlert(fragmentManager: FragmentManager) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The removal and the new show share one transaction, so at most one dialog under this tag
        // stays attached.
        val prev = fragmentManager.findFragmentByTag("SimpleAlertDialogFragment")
        if (null != prev) { fragmentTransaction.remove(prev) }
        // Recording the transaction on the back stack lets Back undo it, dismissing the dialog.
        fragmentTransaction.addToBackStack(null)
        show(fragmentTransaction, "SimpleAlertDialogFragment")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null style skips setStyle, leaving the dialog's default title and theme untouched.
        customArgs?.style?.let { setStyle(STYLE_NO_TITLE, it) }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("-")
        // The default view is used when customArgs is null or names no layout (customLayout 0).
        return customArgs?.takeIf { it.customLayout != 0 }
            ?.let{ layoutInflater.inflate(it.customLayout, container) }  // Inflate custom layout
            ?: super.onCreateView(inflater, container, savedInstanceState) // Inflate default layout
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
