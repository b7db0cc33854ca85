/*
 * Declares a second empty c0 subclass for ScaledBitmapLoader, separate from
 * ScaledBitmapLoaderToken.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ScaledBitmapLoader
import j.b.a.c0

class ScaledBitmapLoaderToken2 : c0<ScaledBitmapLoader>()
