package com.valnebex.unily.analytics

/**
 * StartupActivity's name for the tracker that sends the START event.
 */
typealias StartupAnalyticsTracker = StartTracker
