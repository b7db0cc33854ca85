/*
 * Empty c0 subclass recording FlagViewModel from the fingerprint package as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.fingerprint.FlagViewModel
import j.b.a.c0

class FlagViewModelToken : c0<FlagViewModel>()
