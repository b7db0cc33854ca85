/*
 * Subclasses c0 with CookieSaver as its type argument, adding nothing.
 */
package com.valnebex.unily

class CookieSaverTypeToken : j.b.a.c0<CookieSaver>()
