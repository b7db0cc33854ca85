package com.valnebex.unily

import com.valnebex.unily.upload.SyncEventsViewModel
import j.b.a.c0

/**
 * Subclassing fixes SyncEventsViewModel as the generic superclass argument, readable through
 * reflection.
 */
class SyncEventsViewModelToken : c0<SyncEventsViewModel>()
