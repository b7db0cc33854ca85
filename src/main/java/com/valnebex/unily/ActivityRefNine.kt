/*
 * Empty c0 subclass fixing WebScreenActivity as the type argument, with no added members.
 */
package com.valnebex.unily

import j.b.a.c0

class ActivityRefNine : c0<WebScreenActivity>()
