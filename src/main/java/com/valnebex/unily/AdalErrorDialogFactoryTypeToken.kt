/*
 * Subclassing records AdalErrorDialogFactory as the generic superclass argument, readable through
 * reflection.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.AdalErrorDialogFactory

class AdalErrorDialogFactoryTypeToken : j.b.a.c0<AdalErrorDialogFactory>()
