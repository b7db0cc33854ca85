// Stands in for the obfuscated PIN entry view (f.a.a.PinEntryView = f.a.a.a = f.a.a.a_2) over
// me.philio.pinentry.PinEntryView: keeps its EditText in field q; j/h add and remove text watchers,
// as PinEntryController maps them.
package f.a.a

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

typealias a = PinEntryView
typealias a_2 = PinEntryView

open class PinEntryView(context: Context, attrs: AttributeSet?) : me.philio.pinentry.PinEntryView(context, attrs) {
    // The library adds its EditText last, after the digit views.
    private val q = getChildAt(childCount - 1) as EditText

    fun j(watcher: TextWatcher) = addTextChangedListener(watcher)
    fun h(watcher: TextWatcher) = removeTextChangedListener(watcher)
}
