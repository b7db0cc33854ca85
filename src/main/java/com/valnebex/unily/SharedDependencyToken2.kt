/*
 * Declares a second empty c0 subclass for SharedDependency, separate from SharedDependencyToken.
 */
package com.valnebex.unily

import j.b.a.c0

class SharedDependencyToken2 : c0<SharedDependency>()
