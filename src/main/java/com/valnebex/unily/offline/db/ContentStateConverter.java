package com.valnebex.unily.offline.db;

import org.jetbrains.annotations.Nullable;

public final class ContentStateConverter {
    @Nullable
    public final String fromContentState(@Nullable ContentState state) {
        // A null state is stored as SQL NULL, which reads back as null.
        return state != null ? state.name() : null;
    }

    @Nullable
    public final ContentState toContentState(@Nullable String stateName) {
        // valueOf throws IllegalArgumentException when the stored text matches no ContentState
        // name, so renaming a constant breaks rows already stored.
        if (stateName != null) {
            return ContentState.valueOf(stateName);
        }
        return null;
    }
}
