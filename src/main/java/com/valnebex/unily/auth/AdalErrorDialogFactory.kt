/*
 * An open factory that builds a TokenErrorDialogFragment for a message; subclasses can override
 * create.
 */
package com.valnebex.unily.auth

import android.content.res.Resources

open class AdalErrorDialogFactory {
  open fun create(resources: Resources, message: String): TokenErrorDialogFragment {
    return TokenErrorDialogFragment.create(resources, message)
  }
}
