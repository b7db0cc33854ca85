/*
 * Same c0<LoginViewModel> binding as TypeTokenLoginViewModel, but a distinct class.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.LoginViewModel
import j.b.a.c0

class TypeTokenLoginViewModelAlt : c0<LoginViewModel>()
