/*
 * Empty c0 subclass that records ErrorMessageMapper as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenErrorMessageMapper : c0<ErrorMessageMapper>()
