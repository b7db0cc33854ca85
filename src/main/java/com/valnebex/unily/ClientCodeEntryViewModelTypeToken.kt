/*
 * Subclasses c0 with ClientCodeEntryViewModel, shared with
 * ClientCodeEntryViewModelInstanceTypeToken's argument.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ClientCodeEntryViewModel

class ClientCodeEntryViewModelTypeToken : j.b.a.c0<ClientCodeEntryViewModel>()
