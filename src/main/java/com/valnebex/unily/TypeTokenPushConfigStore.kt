/*
 * Empty c0 subclass that records PushConfigStore as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenPushConfigStore : c0<PushConfigStore>()
