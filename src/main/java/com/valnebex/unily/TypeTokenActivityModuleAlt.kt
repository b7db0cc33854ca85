/*
 * Same c0<ActivityModule> binding as TypeTokenActivityModule, but a distinct class.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenActivityModuleAlt : c0<ActivityModule>()
