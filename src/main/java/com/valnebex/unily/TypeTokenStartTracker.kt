/*
 * Empty c0 subclass that records StartTracker as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.analytics.StartTracker
import j.b.a.c0

class TypeTokenStartTracker : c0<StartTracker>()
