/*
 * Subclasses c0 with Constants, the same argument as ConstantsTypeToken.
 */
package com.valnebex.unily

class ConstantsInstanceTypeToken : j.b.a.c0<Constants>()
