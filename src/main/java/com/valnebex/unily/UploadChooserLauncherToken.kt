/*
 * Declares an empty subclass of c0 that fixes its type argument to UploadChooserLauncher.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.UploadChooserLauncher
import j.b.a.c0

class UploadChooserLauncherToken : c0<UploadChooserLauncher>()
