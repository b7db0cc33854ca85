/*
 * Declares an empty subclass of c0 that fixes its type argument to ManagedConfigReader.
 */
package com.valnebex.unily

import j.b.a.c0

class ManagedConfigReaderToken2 : c0<ManagedConfigReader>()
