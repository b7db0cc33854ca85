/*
 * Declares a c0 subclass typed to SessionFactory, with no members.
 */
package com.valnebex.unily

import com.valnebex.unily.q2.SessionFactory
import j.b.a.c0

class SessionFactoryToken : c0<SessionFactory>()
