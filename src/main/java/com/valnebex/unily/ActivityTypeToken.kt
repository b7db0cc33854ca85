/*
 * Subclasses c0 with the Android Activity as its type argument, adding nothing.
 */
package com.valnebex.unily

import android.app.Activity

class ActivityTypeToken : j.b.a.c0<Activity>()
