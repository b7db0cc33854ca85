package com.valnebex.unily

import com.valnebex.unily.auth.HomeViewModel
import j.b.a.c0

/**
 * Subclassing fixes HomeViewModel as the generic superclass argument, readable through reflection.
 */
class HomeViewModelToken : c0<HomeViewModel>()
