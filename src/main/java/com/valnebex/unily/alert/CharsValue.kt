/*
 * Wraps literal text as a Value whose observe hands it only to the character-sequence callback.
 */
package com.valnebex.unily.alert

import kotlinx.android.parcel.Parcelize

@Parcelize
private data class CharsValue(private val text: String) : Value {
    override fun observe(fInt: (Int) -> Unit, fChars: (CharSequence) -> Unit) = fChars(text)
}
