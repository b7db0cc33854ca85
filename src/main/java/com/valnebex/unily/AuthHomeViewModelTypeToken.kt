/*
 * Subclassing records HomeViewModel as the generic superclass argument for runtime reflection.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.HomeViewModel

class AuthHomeViewModelTypeToken: j.b.a.c0<HomeViewModel>()
