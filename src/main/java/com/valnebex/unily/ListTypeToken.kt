package com.valnebex.unily

import com.valnebex.unily.q2.SessionFactory

/**
 * SessionFactory is the recorded type argument here, whatever this class's name suggests.
 */
class ListTypeToken: j.b.a.c0<SessionFactory>()
