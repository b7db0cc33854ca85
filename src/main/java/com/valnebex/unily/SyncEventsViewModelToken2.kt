/*
 * Declares an empty subclass of c0 that fixes its type argument to SyncEventsViewModel.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.SyncEventsViewModel
import j.b.a.c0

class SyncEventsViewModelToken2 : c0<SyncEventsViewModel>()
