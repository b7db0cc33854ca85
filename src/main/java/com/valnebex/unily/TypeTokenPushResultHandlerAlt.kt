/*
 * Same c0<PushResultHandler> binding as TypeTokenPushResultHandler, but a distinct class.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushResultHandler
import j.b.a.c0

class TypeTokenPushResultHandlerAlt : c0<PushResultHandler>()
