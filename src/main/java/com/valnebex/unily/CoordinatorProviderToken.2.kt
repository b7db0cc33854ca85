package com.valnebex.unily

import com.valnebex.unily.upload.CoordinatorProvider
import j.b.a.c0

/**
 * Subclassing keeps CoordinatorProvider as a type argument retained in the class signature.
 */
class CoordinatorProviderToken : c0<CoordinatorProvider>()
