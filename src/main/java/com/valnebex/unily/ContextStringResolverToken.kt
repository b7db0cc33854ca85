/*
 * Declares an empty subclass of c0 that fixes its type argument to ContextStringResolver.
 */
package com.valnebex.unily

import j.b.a.c0

class ContextStringResolverToken : c0<ContextStringResolver>()
