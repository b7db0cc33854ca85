/*
 * Empty c0 subclass that records InjectedComponent as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenInjectedComponent : c0<InjectedComponent>()
