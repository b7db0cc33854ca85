/*
 * Empty c0 subclass that records PhotoFileStore as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.PhotoFileStore
import j.b.a.c0

class TypeTokenPhotoFileStore : c0<PhotoFileStore>()
