/*
 * Subclasses c0 with AuthUserIdStore from the auth package as argument.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.AuthUserIdStore

class AuthUserIdStoreTypeToken : j.b.a.c0<AuthUserIdStore>()
