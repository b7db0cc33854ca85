/*
 * Empty c0 subclass that records UploadChooser as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooser
import j.b.a.c0

class TypeTokenUploadChooser : c0<UploadChooser>()
