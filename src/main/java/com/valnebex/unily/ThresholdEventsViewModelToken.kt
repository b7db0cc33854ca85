package com.valnebex.unily

import com.valnebex.unily.upload.ThresholdEventsViewModel
import j.b.a.c0

/**
 * The type argument is ThresholdEventsViewModel from the upload package; the body is empty.
 */
class ThresholdEventsViewModelToken : c0<ThresholdEventsViewModel>()
