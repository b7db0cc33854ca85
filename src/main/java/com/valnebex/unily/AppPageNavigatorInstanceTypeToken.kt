/*
 * Subclasses c0 with AppPageNavigator, the same argument as AppPageNavigatorTypeToken, yet
 * distinct.
 */
package com.valnebex.unily

class AppPageNavigatorInstanceTypeToken : j.b.a.c0<AppPageNavigator>()
