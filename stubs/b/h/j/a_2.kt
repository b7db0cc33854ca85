// Stands in for core-ktx's obfuscated bundleOf holder (b.h.j.a_2): hands on to
// androidx.core.os.bundleOf.
package b.h.j

import androidx.core.os.bundleOf

object a_2 {
    fun a(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}
