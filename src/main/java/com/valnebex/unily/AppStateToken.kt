/*
 * Empty c0 subclass recording the nested App.AppState type as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class AppStateToken : c0<App.AppState>()
