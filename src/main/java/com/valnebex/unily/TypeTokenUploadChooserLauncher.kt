/*
 * Empty c0 subclass that records UploadChooserLauncher as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooserLauncher
import j.b.a.c0

class TypeTokenUploadChooserLauncher : c0<UploadChooserLauncher>()
