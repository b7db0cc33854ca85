/*
 * Wraps a possibly null value in a new Optional, one per call.
 */
package com.valnebex.unily.optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionalFactory {
    @NotNull
    public static final <T> Optional<T> wrap(@Nullable T value) {
        return new Optional<>(value);
    }
}
