/*
 * get returns a new ErrorDialogFragment built by its companion from the given code.
 */
package com.valnebex.unily.clientcode;

import org.jetbrains.annotations.NotNull;

public class ProviderLookup {
    @NotNull
    public final ErrorDialogFragment get(int code) {
        return ErrorDialogFragment.Companion.newInstance(code);
    }
}
