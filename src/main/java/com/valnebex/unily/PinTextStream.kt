/*
 * Creates an Observable that emits a TextSink's text on each change.
 */
package com.valnebex.unily

import io.reactivex.Observable

class PinTextStream {
    fun observeText(pinWrapper: TextSink): Observable<CharSequence> = Observable.create(PinTextOnSubscribe(pinWrapper))
}
