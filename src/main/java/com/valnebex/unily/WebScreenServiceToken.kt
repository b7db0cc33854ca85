/*
 * Empty c0 subclass that binds WebScreenService as its retained generic superclass argument.
 */
package com.valnebex.unily

import j.b.a.c0

class WebScreenServiceToken : c0<WebScreenService>()
