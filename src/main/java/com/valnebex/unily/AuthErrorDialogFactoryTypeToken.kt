/*
 * Subclassing records ErrorDialogFactory as the generic superclass argument for reflection.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.ErrorDialogFactory

class AuthErrorDialogFactoryTypeToken: j.b.a.c0<ErrorDialogFactory>()
