/*
 * Empty c0 subclass that records ClientCodeStream as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenClientCodeStream : c0<ClientCodeStream>()
