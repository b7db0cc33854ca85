/*
 * Subclasses c0 with AppService as its type argument, adding no members.
 */
package com.valnebex.unily

class AppServiceTypeToken : j.b.a.c0<AppService>()
