/*
 * Turns text edits on a TextSink into an RxJava stream. Each subscription registers its own
 * watcher, which emits the changed text as a string. Disposing the subscription unregisters that
 * watcher on the main thread.
 */
package com.valnebex.unily

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.MainThreadDisposable
import timber.log.Timber

class PinTextOnSubscribe(private val textSink: TextSink) : ObservableOnSubscribe<CharSequence> {
    override fun subscribe(emitter: ObservableEmitter<CharSequence>) {
        val watcher = object : MainThreadDisposable(), TextWatcher {
            override fun onDispose() {
                textSink.removeTextWatcher(this)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isDisposed()) {
                    Timber.d("$s")
                    // The string template turns a null s into the text "null" rather than passing
                    // null on.
                    emitter.onNext("$s")
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        }
        textSink.addTextWatcher(watcher)
        emitter.setDisposable(watcher)
    }
}
