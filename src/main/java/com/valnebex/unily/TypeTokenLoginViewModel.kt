/*
 * Empty c0 subclass that records LoginViewModel as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.LoginViewModel
import j.b.a.c0

class TypeTokenLoginViewModel : c0<LoginViewModel>()
