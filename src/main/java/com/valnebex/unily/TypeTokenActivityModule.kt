/*
 * Empty c0 subclass that records ActivityModule as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenActivityModule : c0<ActivityModule>()
