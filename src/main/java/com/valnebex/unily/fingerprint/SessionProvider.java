package com.valnebex.unily.fingerprint;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no state; each call asks the companion again.
 */
public final class SessionProvider {
    @NotNull
    public final FingerprintDialog getViewModel() {
        return FingerprintDialog.Companion.getInstance();
    }
}
