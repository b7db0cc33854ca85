/*
 * Declares a lookup from an int id to a non-null String.
 */
package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public interface ResourceProvider {
    @NotNull
    String getString(int id);
}
