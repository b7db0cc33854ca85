/*
 * Empty c0 subclass that records StartupErrorActionHandler as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenStartupErrorActionHandler : c0<StartupErrorActionHandler>()
