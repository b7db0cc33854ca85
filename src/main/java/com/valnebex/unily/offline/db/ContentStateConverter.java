package com.valnebex.unily.offline.db;

import org.jetbrains.annotations.Nullable;

public final class ContentStateConverter {
    @Nullable
    public final String fromContentState(@Nullable DownloadState2 state) {
        // A null state is stored as SQL NULL, which reads back as null.
        return state != null ? state.name() : null;
    }

    @Nullable
    public final DownloadState2 toContentState(@Nullable String stateName) {
        // valueOf throws IllegalArgumentException when the stored text matches no DownloadState
        // name, so renaming a constant breaks rows already stored.
        if (stateName != null) {
            return DownloadState2.valueOf(stateName);
        }
        return null;
    }
}
