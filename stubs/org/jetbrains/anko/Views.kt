// Stands in for Anko's view helpers (org.jetbrains.anko), which no registry serves:
// childrenRecursiveSequence and imageResource.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

// Every descendant, depth first, without the view itself.
fun View.childrenRecursiveSequence(): Sequence<View> =
    (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).asSequence().map(group::getChildAt).flatMap { sequenceOf(it) + it.childrenRecursiveSequence() }
    } ?: emptySequence()

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource is write-only")
    set(value) = setImageResource(value)
