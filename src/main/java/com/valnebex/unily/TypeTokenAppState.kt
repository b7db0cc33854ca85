/*
 * Empty c0 subclass that records App.AppState as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenAppState : c0<App.AppState>()
