/*
 * Removes the last character of an Editable; an empty one is left unchanged.
 */
package com.valnebex.unily

import android.text.Editable

fun Editable.backspace() {
    if (this.length > 0)
        this.delete(this.length - 1, this.length)
}
