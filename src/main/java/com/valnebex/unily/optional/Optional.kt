/*
 * Wraps a nullable value so it can travel through RxJava streams, with two transformers that split
 * a stream of Optionals into its present values and its empty signals.
 */
package com.valnebex.unily.optional

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

data class Optional<T>(val value: T?) {
    class NonNullValueTransformer<T> : ObservableTransformer<Optional<out T>, T> {
        override fun apply(upstream: Observable<Optional<out T>>): ObservableSource<T> {
            return upstream
                    .filter { it.value != null }
                    .map { it.value!! }
        }
    }

    /**
     * Emits Unit once for each empty Optional, dropping present ones.
     */
    class NullValueTransformer<T> : ObservableTransformer<Optional<out T>, Unit> {
        override fun apply(upstream: Observable<Optional<out T>>): ObservableSource<Unit> =
                upstream.filter { it.value == null }.map { Unit }
    }
}

fun <T> T?.asOptional(): Optional<T> = OptionalFactory.wrap(this)
