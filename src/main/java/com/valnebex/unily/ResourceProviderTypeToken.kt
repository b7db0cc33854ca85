/*
 * Subclasses c0 with ResourceProvider as its type argument, adding nothing.
 */
package com.valnebex.unily

class ResourceProviderTypeToken : j.b.a.c0<ResourceProvider>()
