package com.valnebex.unily.offline.di;

import org.jetbrains.annotations.NotNull;

/**
 * deleteContent always carries a non-null content id; syncContent takes no arguments.
 */
public interface OfflineDownloader {
    void deleteContent(@NotNull String contentId);

    void syncContent();
}
