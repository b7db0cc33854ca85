/*
 * Empty c0 subclass that records DialogFactory as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenDialogFactory : c0<DialogFactory>()
