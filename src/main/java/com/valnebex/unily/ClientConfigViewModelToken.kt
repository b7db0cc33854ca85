/*
 * Empty c0 subclass recording ClientConfigViewModel from the upload package as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.ClientConfigViewModel
import j.b.a.c0

class ClientConfigViewModelToken : c0<ClientConfigViewModel>()
