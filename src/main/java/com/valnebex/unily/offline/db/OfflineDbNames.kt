package com.valnebex.unily.offline.db

/**
 * The names the offline files use for the classes of this package.
 */
typealias OfflineEntityState = DownloadState

typealias OfflineEntitiesDao = OfflineEntityDao

typealias ManifestProcessor = ManifestSync
