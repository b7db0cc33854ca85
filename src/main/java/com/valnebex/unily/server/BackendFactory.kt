package com.valnebex.unily.server

/**
 * WebAppViewModel's name for the factory of page-loading sessions.
 */
typealias BackendFactory = com.valnebex.unily.q2.SessionFactory
