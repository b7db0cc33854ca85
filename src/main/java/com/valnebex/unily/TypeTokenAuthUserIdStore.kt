/*
 * Empty c0 subclass that records the auth package's UserIdStore as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.UserIdStore
import j.b.a.c0

class TypeTokenAuthUserIdStore : c0<UserIdStore>()
