/*
 * Empty c0 subclass that records PushNotifier as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushNotifier
import j.b.a.c0

class TypeTokenPushNotifier : c0<PushNotifier>()
