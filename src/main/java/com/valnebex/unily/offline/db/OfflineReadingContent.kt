/*
 * Describes one manifest entry: Moshi reads the JSON key id into instanceId, other fields map by
 * name, and dates stay raw strings.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OfflineReadingContent(
    val contentIdentifier: String,
    @field:Json(name = "id") val instanceId: Int,
    val title: String,
    val description: String,
    val thumbnailUrl: String,
    val resourceUrl: String,
    val contentDate: String,
    val expiryDate: String,
    val scheduledBy: String,
    val dateAdded: String,
    val contentLastUpdateDate: String
)
