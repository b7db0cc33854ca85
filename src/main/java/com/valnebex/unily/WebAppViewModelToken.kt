/*
 * Empty c0 subclass whose class signature keeps WebAppViewModel as the type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class WebAppViewModelToken : c0<WebAppViewModel>()
