/*
 * Declares an empty subclass of c0 that fixes its type argument to PlainDependency.
 */
package com.valnebex.unily

import j.b.a.c0

class PlainDependencyToken : c0<PlainDependency>()
