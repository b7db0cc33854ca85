package com.valnebex.unily.optional

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/**
 * Lets `x += d` stand for x.add(d); a null argument is passed to add as is.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun DisposableContainer
        .plusAssign(disposable: Disposable?) {
    add(disposable)
}

infix fun DisposableContainer.addDisposable(disposable: Disposable?) {
    this += disposable
}
