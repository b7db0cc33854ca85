/*
 * Empty c0 subclass that records ProvidedComponent as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenProvidedComponent : c0<ProvidedComponent>()
