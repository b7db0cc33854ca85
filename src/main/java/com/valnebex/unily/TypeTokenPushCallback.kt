/*
 * Empty c0 subclass that records PushCallback as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushCallback
import j.b.a.c0

class TypeTokenPushCallback : c0<PushCallback>()
