/*
 * Subclasses c0 with Router as its type argument, adding no members.
 */
package com.valnebex.unily

class RouterTypeToken : j.b.a.c0<Router>()
