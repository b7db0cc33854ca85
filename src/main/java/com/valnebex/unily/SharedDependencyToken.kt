/*
 * Declares an empty subclass of c0 that fixes its type argument to SharedDependency.
 */
package com.valnebex.unily

import j.b.a.c0

class SharedDependencyToken : c0<SharedDependency>()
