/*
 * Declares an empty subclass of c0 that fixes its type argument to InjectorClient.
 */
package com.valnebex.unily

import j.b.a.c0

class InjectorClientToken : c0<InjectorClient>()
