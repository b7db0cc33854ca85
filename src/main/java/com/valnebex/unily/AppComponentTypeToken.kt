/*
 * Subclasses c0 with AppComponent as its type argument, adding no members.
 */
package com.valnebex.unily

class AppComponentTypeToken : j.b.a.c0<AppComponent>()
