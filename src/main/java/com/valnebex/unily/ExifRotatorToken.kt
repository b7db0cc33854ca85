/*
 * Declares an empty subclass of c0 that fixes its type argument to ExifRotator.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ExifRotator
import j.b.a.c0

class ExifRotatorToken : c0<ExifRotator>()
