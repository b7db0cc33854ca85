/*
 * Declares an empty subclass of c0 that fixes its type argument to ErrorEventsViewModel.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.ErrorEventsViewModel
import j.b.a.c0

class ErrorEventsViewModelToken2 : c0<ErrorEventsViewModel>()
