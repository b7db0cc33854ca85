package com.valnebex.unily.upload;

import org.jetbrains.annotations.NotNull;

/**
 * Callers receive the fragment typed as InvalidCodeDialogFragment.
 */
public class CoordinatorProvider {
    @NotNull
    public final InvalidCodeDialogFragment get() {
        return CoordinatorDialogFragment.Companion.get();
    }
}
