/*
 * Creates themed AlertDialog builders; it is open so subclasses can override it.
 */
package com.valnebex.unily

import android.app.AlertDialog
import android.content.Context

open class DialogFactory {
    open fun createBuilder(context: Context, theme: Int) = AlertDialog.Builder(context, theme)
}
