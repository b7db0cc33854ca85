/*
 * Empty c0 subclass; its generic superclass signature records WebScreenActivity as the type
 * argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefEight : c0<WebScreenActivity>()
