package com.valnebex.unily

import android.text.Editable
import android.text.TextWatcher
import d.a.n
import d.a.o
import d.a.y.a_2

/**
 * Emits the text on each onTextChanged as a String; the before and after callbacks do nothing.
 */
class PinTextOnSubscribe(private val textSink: TextSink) : o<CharSequence> {
    override fun a(emitter: n<CharSequence>) {
        val watcher = object : a_2(), TextWatcher {
            override fun a() {
                textSink.addTextWatcher(this)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!h()) {
                    l.a.a_2.a("$s")
                    // A null s is emitted as the string "null", because the template stringifies
                    // it.
                    emitter.c("$s")
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        }
        textSink.removeTextWatcher(watcher)
        emitter.b(watcher)
    }
}
