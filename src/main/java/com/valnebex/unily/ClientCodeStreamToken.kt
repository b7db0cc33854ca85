/*
 * Declares an empty subclass of c0 that fixes its type argument to ClientCodeStream.
 */
package com.valnebex.unily

import j.b.a.c0

class ClientCodeStreamToken : c0<ClientCodeStream>()
