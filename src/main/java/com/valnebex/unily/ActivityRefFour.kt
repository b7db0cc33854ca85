/*
 * Empty c0 subclass whose class signature keeps WebScreenActivity as the type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefFour : c0<WebScreenActivity>()
