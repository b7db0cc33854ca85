package com.valnebex.unily

import com.valnebex.unily.auth.ErrorDialogFactory
import j.b.a.c0

/**
 * The type argument is ErrorDialogFactory from the auth package, not AdalErrorDialogFactory.
 */
class ErrorDialogFactoryToken : c0<ErrorDialogFactory>()
