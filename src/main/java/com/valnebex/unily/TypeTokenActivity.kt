/*
 * Empty c0 subclass that fixes Activity as its type argument despite erasure.
 */
package com.valnebex.unily

import android.app.Activity
import j.b.a.c0

class TypeTokenActivity : c0<Activity>()
