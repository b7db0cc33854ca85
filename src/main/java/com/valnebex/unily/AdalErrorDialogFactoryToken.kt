package com.valnebex.unily

import com.valnebex.unily.auth.AdalErrorDialogFactory
import j.b.a.c0

/**
 * The type argument is AdalErrorDialogFactory, a different class from the one
 * ErrorDialogFactoryToken uses.
 * Subclassing keeps AdalErrorDialogFactory as a type argument retained in the class signature.
 */
class AdalErrorDialogFactoryToken : c0<AdalErrorDialogFactory>()
