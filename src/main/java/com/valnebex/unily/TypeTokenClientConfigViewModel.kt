/*
 * Empty c0 subclass that records ClientConfigViewModel as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.ClientConfigViewModel
import j.b.a.c0

class TypeTokenClientConfigViewModel : c0<ClientConfigViewModel>()
