package com.valnebex.unily.offline.di;

import org.jetbrains.annotations.NotNull;

/**
 * onMessage always carries non-null text; onReady takes no arguments.
 */
public interface OfflineDownloader {
    void onMessage(@NotNull String str);

    void onReady();
}
