/*
 * Declares an empty subclass of c0 that fixes its type argument to UploadChooser.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooser
import j.b.a.c0

class UploadChooserToken : c0<UploadChooser>()
