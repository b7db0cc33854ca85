package com.valnebex.unily

import com.valnebex.unily.upload.ThresholdEventsViewModel
import j.b.a.c0

/**
 * The type argument is ThresholdEventsViewModel from the upload package; the body is empty.
 * Subclassing fixes ThresholdEventsViewModel as the generic superclass argument, readable through
 * reflection.
 */
class ThresholdEventsViewModelToken : c0<ThresholdEventsViewModel>()
