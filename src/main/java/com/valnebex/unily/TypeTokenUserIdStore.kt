/*
 * Empty c0 subclass that records this package's UserIdStore, not the auth one.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenUserIdStore : c0<UserIdStore>()
