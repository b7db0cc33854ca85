package com.valnebex.unily

import j.b.a.c0

/**
 * Empty body; fixes the type argument of c0 to ManagedConfigReader and adds nothing else.
 * Subclassing keeps ManagedConfigReader as a type argument retained in the class signature.
 */
class ManagedConfigReaderToken : c0<ManagedConfigReader>()
