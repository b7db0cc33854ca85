/*
 * Subclasses c0 with DefaultUriParser as its type argument, adding nothing.
 */
package com.valnebex.unily

class DefaultUriParserTypeToken : j.b.a.c0<DefaultUriParser>()
