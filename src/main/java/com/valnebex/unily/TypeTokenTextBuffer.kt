/*
 * Empty c0 subclass that records TextBuffer as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenTextBuffer : c0<TextBuffer>()
