/*
 * Wraps the manifest's content list; @Keep protects it from code shrinking.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep

@Keep
data class ManifestResponse(
    val offlineReadingContent: List<OfflineReadingContent>
)
