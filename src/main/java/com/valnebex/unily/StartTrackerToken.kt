/*
 * Declares an empty subclass of c0 that fixes its type argument to StartTracker.
 */
package com.valnebex.unily

import com.valnebex.unily.analytics.StartTracker
import j.b.a.c0

class StartTrackerToken : c0<StartTracker>()
