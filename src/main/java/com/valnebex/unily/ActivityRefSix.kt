/*
 * Empty c0 subclass recording WebScreenActivity as the retained superclass type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefSix : c0<WebScreenActivity>()
