/*
 * Lookup table from a ContentState ordinal to a case number from 1 to 4, filled once when the
 * class loads; constants not assigned below keep 0.
 */
package com.valnebex.unily.offline.ui.view;

import com.valnebex.unily.offline.db.ContentState;

public final class DownloadStatusMap {
    // Maps each download status ordinal to its switch case index
    public static final int[] $SwitchMap$com$valnebex$unily$offline$db$DownloadStatus = new int[ContentState.values().length];

    static {
        // Example: the entry at MISSING's ordinal holds 1 and the one at ERRORED's holds 4.
        $SwitchMap$com$valnebex$unily$offline$db$DownloadStatus[ContentState.MISSING.ordinal()] = 1;
        $SwitchMap$com$valnebex$unily$offline$db$DownloadStatus[ContentState.DOWNLOADING.ordinal()] = 2;
        $SwitchMap$com$valnebex$unily$offline$db$DownloadStatus[ContentState.DOWNLOADED.ordinal()] = 3;
        $SwitchMap$com$valnebex$unily$offline$db$DownloadStatus[ContentState.ERRORED.ordinal()] = 4;
    }
}
