/*
 * Declares an empty subclass of c0 that fixes its type argument to ProviderLookup.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ProviderLookup
import j.b.a.c0

class ProviderLookupToken : c0<ProviderLookup>()
