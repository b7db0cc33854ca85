package com.valnebex.unily

/**
 * Bound per activity by ActivityModule; nothing reads it yet.
 */
object MessagingService
