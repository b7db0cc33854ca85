/*
 * Same c0<PushCallback> binding as TypeTokenPushCallback, but a distinct class.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushCallback
import j.b.a.c0

class TypeTokenPushCallbackAlt : c0<PushCallback>()
