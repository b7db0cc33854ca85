/*
 * Empty c0 subclass whose generic superclass argument is WebScreenActivity.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefSeven : c0<WebScreenActivity>()
