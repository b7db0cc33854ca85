package com.valnebex.unily.offline

import com.valnebex.unily.offline.di.OfflineFileStore

/**
 * The names the download task and WebAppViewModel use for the offline store and scheduler.
 */
typealias OfflineCache = OfflineFileStore

typealias OfflineDownloader = com.valnebex.unily.offline.di.OfflineDownloader
