/*
 * Empty c0 subclass that records ProviderLookup as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ProviderLookup
import j.b.a.c0

class TypeTokenProviderLookup : c0<ProviderLookup>()
