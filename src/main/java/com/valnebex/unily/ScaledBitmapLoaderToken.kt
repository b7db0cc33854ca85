/*
 * Declares an empty subclass of c0 that fixes its type argument to ScaledBitmapLoader.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ScaledBitmapLoader
import j.b.a.c0

class ScaledBitmapLoaderToken : c0<ScaledBitmapLoader>()
