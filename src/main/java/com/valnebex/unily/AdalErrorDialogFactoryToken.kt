package com.valnebex.unily

import com.valnebex.unily.auth.AdalErrorDialogFactory
import j.b.a.c0

/**
 * The type argument is AdalErrorDialogFactory, a different class from the one
 * ErrorDialogFactoryToken uses.
 */
class AdalErrorDialogFactoryToken : c0<AdalErrorDialogFactory>()
