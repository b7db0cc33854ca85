/*
 * Subclasses c0 with PushConfigStore as its type argument, adding nothing.
 */
package com.valnebex.unily

class PushConfigStoreTypeToken : j.b.a.c0<PushConfigStore>()
