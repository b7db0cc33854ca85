/*
 * Returns what FingerprintDialog.Companion.create gives, through a final class that cannot be
 * subclassed.
 */
package com.valnebex.unily.fingerprint;

import org.jetbrains.annotations.NotNull;

public final class FingerprintAuthDialogFragmentFactory {
    @NotNull
    public final FingerprintDialog create() {
        return FingerprintDialog.Companion.create();
    }
}
