/*
 * Subclasses c0 with Constants; ConstantsInstanceTypeToken shares this type argument.
 */
package com.valnebex.unily

class ConstantsTypeToken : j.b.a.c0<Constants>()
