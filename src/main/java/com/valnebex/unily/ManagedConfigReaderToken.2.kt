package com.valnebex.unily

import j.b.a.c0

/**
 * Subclassing keeps ManagedConfigReader as a type argument retained in the class signature.
 */
class ManagedConfigReaderToken : c0<ManagedConfigReader>()
