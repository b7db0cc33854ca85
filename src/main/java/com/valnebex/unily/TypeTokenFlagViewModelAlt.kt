/*
 * Same c0<FlagViewModel> binding as TypeTokenFlagViewModel, but a distinct class.
 */
package com.valnebex.unily

import com.valnebex.unily.fingerprint.FlagViewModel
import j.b.a.c0

class TypeTokenFlagViewModelAlt : c0<FlagViewModel>()
