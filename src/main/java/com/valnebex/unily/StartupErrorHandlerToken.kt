/*
 * Declares a c0 subclass typed to StartupErrorActionHandler, with no members.
 */
package com.valnebex.unily

import j.b.a.c0

class StartupErrorHandlerToken : c0<StartupErrorActionHandler>()
