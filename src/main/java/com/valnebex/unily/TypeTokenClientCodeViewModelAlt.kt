/*
 * Same clientcode2 ClientCodeViewModel binding as TypeTokenClientCodeViewModel, but a distinct
 * class.
 */
package com.valnebex.unily

import com.valnebex.unily.clientcode2.ClientCodeViewModel
import j.b.a.c0

class TypeTokenClientCodeViewModelAlt : c0<ClientCodeViewModel>()
