/*
 * Subclasses c0 with UserIdStore as its type argument, adding nothing.
 */
package com.valnebex.unily

class UserIdStoreTypeToken : j.b.a.c0<UserIdStore>()
