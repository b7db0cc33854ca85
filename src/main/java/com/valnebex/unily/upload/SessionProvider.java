/*
 * create delegates to InvalidCodeDialogFactory and returns the InvalidCodeDialogFragment it
 * builds.
 */
package com.valnebex.unily.upload;

import org.jetbrains.annotations.NotNull;

public class SessionProvider {
    @NotNull
    public final InvalidCodeDialogFragment create() {
        return InvalidCodeDialogFragment.InvalidCodeDialogFactory.create();
    }
}
