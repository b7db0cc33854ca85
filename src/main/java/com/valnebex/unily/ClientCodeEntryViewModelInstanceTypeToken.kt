/*
 * Subclasses c0 with ClientCodeEntryViewModel, also ClientCodeEntryViewModelTypeToken's type
 * argument.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ClientCodeEntryViewModel

class ClientCodeEntryViewModelInstanceTypeToken : j.b.a.c0<ClientCodeEntryViewModel>()
