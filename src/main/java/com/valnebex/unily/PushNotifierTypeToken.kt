package com.valnebex.unily

import com.valnebex.unily.push.PushNotifier

/**
 * PushNotifier is the recorded type argument.
 */
class PushNotifierTypeToken : j.b.a.c0<PushNotifier>()
