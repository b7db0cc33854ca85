/*
 * Declares an empty subclass of c0 that fixes its type argument to ClientCodeViewModel.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ClientCodeViewModel
import j.b.a.c0

class ClientCodeViewModelToken : c0<ClientCodeViewModel>()
