package com.valnebex.unily

import com.valnebex.unily.upload.SyncEventsViewModel
import j.b.a.c0

/**
 * The type argument is SyncEventsViewModel from the upload package; the body is empty.
 * Subclassing fixes SyncEventsViewModel as the generic superclass argument, readable through
 * reflection.
 */
class SyncEventsViewModelToken : c0<SyncEventsViewModel>()
