/*
 * Empty c0 subclass that records WebAppViewModel as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenWebAppViewModel : c0<WebAppViewModel>()
