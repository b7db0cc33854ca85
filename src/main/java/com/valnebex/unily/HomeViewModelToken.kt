package com.valnebex.unily

import com.valnebex.unily.auth.HomeViewModel
import j.b.a.c0

/**
 * The type argument is HomeViewModel from the auth package; the body is empty.
 * Subclassing fixes HomeViewModel as the generic superclass argument, readable through reflection.
 */
class HomeViewModelToken : c0<HomeViewModel>()
