/*
 * Subclasses c0 with CoordinatorProvider from the upload package as argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.CoordinatorProvider

class CoordinatorProviderTypeToken : j.b.a.c0<CoordinatorProvider>()
