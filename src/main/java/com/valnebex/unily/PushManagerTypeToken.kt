package com.valnebex.unily

import com.valnebex.unily.push.PushNotifier

/**
 * PushNotifier is the recorded type argument, whatever this class's name says.
 */
class PushManagerTypeToken : j.b.a.c0<PushNotifier>()
