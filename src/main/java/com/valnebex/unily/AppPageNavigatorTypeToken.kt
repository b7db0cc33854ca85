/*
 * Subclasses c0 with AppPageNavigator, the argument AppPageNavigatorInstanceTypeToken also uses.
 */
package com.valnebex.unily

class AppPageNavigatorTypeToken : j.b.a.c0<AppPageNavigator>()
