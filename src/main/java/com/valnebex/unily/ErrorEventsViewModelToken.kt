package com.valnebex.unily

import com.valnebex.unily.upload.ErrorEventsViewModel
import j.b.a.c0

/**
 * The type argument is ErrorEventsViewModel from the upload package; the body is empty.
 */
class ErrorEventsViewModelToken : c0<ErrorEventsViewModel>()
