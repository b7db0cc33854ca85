/*
 * Same c0<ErrorMessageMapper> binding as TypeTokenErrorMessageMapper, but a distinct class.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenErrorMessageMapperAlt : c0<ErrorMessageMapper>()
