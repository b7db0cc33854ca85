/*
 * Same c0<ClientConfigViewModel> binding as TypeTokenClientConfigViewModel, but a distinct class.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.ClientConfigViewModel
import j.b.a.c0

class TypeTokenClientConfigViewModelAlt : c0<ClientConfigViewModel>()
