/*
 * Empty c0 subclass that fixes WebScreenActivity as the reflected superclass type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefTwo : c0<WebScreenActivity>()
