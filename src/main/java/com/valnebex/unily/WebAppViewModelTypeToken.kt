/*
 * Subclasses c0 with WebAppViewModel as its type argument, adding nothing.
 */
package com.valnebex.unily

class WebAppViewModelTypeToken : j.b.a.c0<WebAppViewModel>()
