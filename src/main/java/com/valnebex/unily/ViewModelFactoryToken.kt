/*
 * Declares an empty subclass of c0 that fixes its type argument to ViewModelProvider.Factory.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModelProvider
import j.b.a.c0

class ViewModelFactoryToken : c0<ViewModelProvider.Factory>()
