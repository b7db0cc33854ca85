package com.valnebex.unily.offline.api

/**
 * The offline tasks' name for the offline-content service.
 */
typealias OfflineApi = com.valnebex.unily.sync.api.OfflineContentApi
