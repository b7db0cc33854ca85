package com.valnebex.unily

import android.text.TextWatcher
import android.widget.EditText
import java.lang.reflect.Field
import me.philio.pinentry.PinEntryView

/**
 * editTextF defaults to the reflective field read; pass one to supply the EditText directly.
 */
class PinEntryController(private val pinEntryView: PinEntryView, editTextF: () -> EditText = { editTextField.get(pinEntryView) as EditText }) : TextSink {
    private val editText = editTextF()

    override fun append(text: CharSequence) = editText.append(text)
    override fun backspace() = editText.text.backspace()

    companion object {
        // Reflective access to the EditText that PinEntryView keeps in a private field
        val editTextField: Field = PinEntryView::class.java.getDeclaredField("editText").also {
            // Needed because the field is private; a missing "editText" throws
            // NoSuchFieldException on first use.
            it.isAccessible = true
        }
    }

    override fun addTextWatcher(watcher: TextWatcher) = pinEntryView.addTextChangedListener(watcher)

    override fun removeTextWatcher(watcher: TextWatcher) = pinEntryView.removeTextChangedListener(watcher)

}
