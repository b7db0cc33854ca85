/*
 * Empty c0 subclass that records ClientCodeValidator as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenClientCodeValidator : c0<ClientCodeValidator>()
