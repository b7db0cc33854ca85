/*
 * Defines the Room table for offline content, with one row per content identifier, carrying
 * display metadata, dates and read and deleted flags.
 */
package com.valnebex.unily.offline.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * contentIdentifier is the primary key, so inserting an existing identifier conflicts instead of
 * adding a duplicate row.
 */
@Entity
data class OfflineEntity(
    @PrimaryKey
    val contentIdentifier: String,
    val instanceId: Int,
    val title: String,
    val description: String,
    val thumbnailUrl: String,
    val resourceUrl: String,
    val contentDate: String,
    val expiryDate: String,
    val scheduledBy: String,
    val dateAdded: String,
    val contentLastUpdateDate: String?,
    @get:JvmName("isDeleted") val deleted: Boolean,
    @get:JvmName("isRead") val read: Boolean,
    val state: ContentState
)
