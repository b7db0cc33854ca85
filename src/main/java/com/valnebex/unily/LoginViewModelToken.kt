/*
 * Empty c0 subclass recording LoginViewModel from the auth package as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.auth.LoginViewModel
import j.b.a.c0

class LoginViewModelToken : c0<LoginViewModel>()
