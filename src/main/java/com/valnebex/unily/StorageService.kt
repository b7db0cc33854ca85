package com.valnebex.unily

import d.a.Observable

class StorageService {
    /**
     * One PinTextOnSubscribe instance serves every subscription to this stream.
     */
    fun observeText(pinWrapper: TextSink): Observable<CharSequence> = Observable.create(PinTextOnSubscribe(pinWrapper))
}
