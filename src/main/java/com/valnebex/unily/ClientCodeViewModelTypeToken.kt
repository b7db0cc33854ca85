/*
 * Subclassing records the clientcode package's ClientCodeViewModel as the generic superclass type
 * argument.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode.ClientCodeViewModel

class ClientCodeViewModelTypeToken: j.b.a.c0<ClientCodeViewModel>()
