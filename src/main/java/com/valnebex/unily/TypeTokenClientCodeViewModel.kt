/*
 * Empty c0 subclass that records the clientcode2 ClientCodeViewModel as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode2.ClientCodeViewModel
import j.b.a.c0

class TypeTokenClientCodeViewModel : c0<ClientCodeViewModel>()
