/*
 * create returns the dialog built by ErrorDialogFragment's ErrorDialogFactory, typed as
 * InvalidCodeDialogFragment.
 */
package com.valnebex.unily.upload;

import org.jetbrains.annotations.NotNull;

public class CoordinatorProvider {
    @NotNull
    public final InvalidCodeDialogFragment create() {
        return ErrorDialogFragment.ErrorDialogFactory.create();
    }
}
