package com.valnebex.unily

import com.valnebex.unily.auth.ErrorDialogFactory
import j.b.a.c0

/**
 * The type argument is ErrorDialogFactory from the auth package, not AdalErrorDialogFactory.
 * Subclassing keeps ErrorDialogFactory as a type argument retained in the class signature.
 */
class ErrorDialogFactoryToken : c0<ErrorDialogFactory>()
