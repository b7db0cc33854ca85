/*
 * Subclasses c0 with WebApp as its type argument, adding no members.
 */
package com.valnebex.unily

class WebAppTypeToken : j.b.a.c0<WebApp>()
