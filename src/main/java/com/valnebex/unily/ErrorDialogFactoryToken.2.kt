package com.valnebex.unily

import com.valnebex.unily.auth.ErrorDialogFactory
import j.b.a.c0

/**
 * Subclassing keeps ErrorDialogFactory as a type argument retained in the class signature.
 */
class ErrorDialogFactoryToken : c0<ErrorDialogFactory>()
