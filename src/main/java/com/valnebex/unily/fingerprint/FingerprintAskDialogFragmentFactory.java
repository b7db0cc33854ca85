/*
 * Returns what FingerprintAskDialog.Companion.create gives; the class is not final, so it can be
 * subclassed.
 */
package com.valnebex.unily.fingerprint;

import org.jetbrains.annotations.NotNull;

public class FingerprintAskDialogFragmentFactory {
    @NotNull
    public FingerprintAskDialog create() {
        return FingerprintAskDialog.Companion.create();
    }
}
