/*
 * Empty c0 subclass recording WebScreenManager as the type argument in its signature.
 */
package com.valnebex.unily

import j.b.a.c0

class WebScreenManagerToken : c0<WebScreenManager>()
