/*
 * An open factory that builds an AdalRetryDialogFragment for a message; subclasses can override
 * create.
 */
package com.valnebex.unily.auth

import android.content.res.Resources

open class ErrorDialogFactory {
  open fun create(resources: Resources, message: String): AdalRetryDialogFragment {
    return AdalRetryDialogFragment.create(resources, message)
  }
}
