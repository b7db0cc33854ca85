/*
 * Empty c0 subclass that binds WebScreenActivity as the type argument in its signature.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefOne : c0<WebScreenActivity>()
