/*
 * Subclasses c0 with UriParser as its type argument, adding nothing.
 */
package com.valnebex.unily

class UriParserTypeToken: j.b.a.c0<UriParser>()
