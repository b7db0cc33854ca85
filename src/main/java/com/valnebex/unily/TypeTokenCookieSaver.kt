/*
 * Empty c0 subclass that records CookieSaver as its type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class TypeTokenCookieSaver : c0<CookieSaver>()
