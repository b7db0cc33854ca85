package com.valnebex.unily

import com.valnebex.unily.upload.CoordinatorProvider
import j.b.a.c0

/**
 * The type argument is CoordinatorProvider from the upload package; the body is empty.
 * Subclassing keeps CoordinatorProvider as a type argument retained in the class signature.
 */
class CoordinatorProviderToken : c0<CoordinatorProvider>()
