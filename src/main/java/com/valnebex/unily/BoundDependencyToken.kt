/*
 * Declares an empty subclass of c0 whose only content is the type argument BoundDependency.
 */
package com.valnebex.unily

import j.b.a.c0

class BoundDependencyToken : c0<BoundDependency>()
