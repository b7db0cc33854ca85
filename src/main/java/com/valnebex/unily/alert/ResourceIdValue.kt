/*
 * Wraps a resource id as a Value whose observe hands it only to the Int callback.
 */
package com.valnebex.unily.alert

import kotlinx.android.parcel.Parcelize

@Parcelize
private data class ResourceIdValue(private val id: Int) : Value {
    override fun observe(fInt: (Int) -> Unit, fChars: (CharSequence) -> Unit) = fInt(id)
}
