package com.valnebex.unily

import com.valnebex.unily.upload.ErrorEventsViewModel
import j.b.a.c0

/**
 * The type argument is ErrorEventsViewModel from the upload package; the body is empty.
 * Subclassing keeps ErrorEventsViewModel as a type argument retained in the class signature.
 */
class ErrorEventsViewModelToken : c0<ErrorEventsViewModel>()
