/*
 * Empty c0 subclass that keeps WebScreenActivity in its superclass signature.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefThree : c0<WebScreenActivity>()
