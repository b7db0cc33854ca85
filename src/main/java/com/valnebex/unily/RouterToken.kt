/*
 * Empty c0 subclass recording Router as its generic superclass type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class RouterToken : c0<Router>()
