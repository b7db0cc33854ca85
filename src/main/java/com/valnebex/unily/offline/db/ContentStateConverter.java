package com.valnebex.unily.offline.db;

import org.jetbrains.annotations.Nullable;

public final class ContentStateConverter {
    @Nullable
    public final String fromContentState(@Nullable DownloadState state) {
        return String.valueOf(state);
    }

    @Nullable
    public final DownloadState toContentState(@Nullable String str) {
        // valueOf throws IllegalArgumentException when the stored text matches no DownloadState
        // name, so renaming a constant breaks rows already stored.
        if (str != null) {
            return DownloadState.valueOf(str);
        }
        return null;
    }
}
