package com.valnebex.unily

import j.b.a.c0

/**
 * A concrete subclass keeps the type argument in its generic superclass despite erasure.
 */
class ViewModelTypeToken : c0<androidx.lifecycle.ViewModel>()
