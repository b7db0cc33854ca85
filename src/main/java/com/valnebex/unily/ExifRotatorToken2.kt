/*
 * Declares a second empty c0 subclass for ExifRotator, separate from ExifRotatorToken.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.ExifRotator
import j.b.a.c0

class ExifRotatorToken2 : c0<ExifRotator>()
