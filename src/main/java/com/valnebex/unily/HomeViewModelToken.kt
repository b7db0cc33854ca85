package com.valnebex.unily

import com.valnebex.unily.auth.HomeViewModel
import j.b.a.c0

/**
 * The type argument is HomeViewModel from the auth package; the body is empty.
 */
class HomeViewModelToken : c0<HomeViewModel>()
