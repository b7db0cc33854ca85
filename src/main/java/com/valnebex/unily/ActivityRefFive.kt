/*
 * Empty c0 subclass that fixes WebScreenActivity as its generic superclass argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefFive : c0<WebScreenActivity>()
