/*
 * Same c0<App.AppState> binding as TypeTokenAppState, but a distinct class.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenAppStateAlt : c0<App.AppState>()
