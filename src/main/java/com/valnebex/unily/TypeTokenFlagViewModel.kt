/*
 * Empty c0 subclass that records FlagViewModel as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.fingerprint.FlagViewModel
import j.b.a.c0

class TypeTokenFlagViewModel : c0<FlagViewModel>()
