/*
 * Empty c0 subclass that fixes WebScreenHandler as its superclass type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class WebScreenHandlerToken : c0<WebScreenHandler>()
