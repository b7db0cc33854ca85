package com.valnebex.unily

import com.valnebex.unily.q2.SessionFactory

/**
 * SessionFactory is the recorded type argument here.
 */
class SessionFactoryTypeToken: j.b.a.c0<SessionFactory>()
