/*
 * Subclasses c0 with ActivityNavigator as its type argument and adds nothing.
 */
package com.valnebex.unily

class ActivityNavigatorTypeToken : j.b.a.c0<ActivityNavigator>()
