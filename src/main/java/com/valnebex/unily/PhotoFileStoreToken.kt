/*
 * Declares an empty subclass of c0 that fixes its type argument to PhotoFileStore.
 */
package com.valnebex.unily

import com.valnebex.unily.fileupload.PhotoFileStore
import j.b.a.c0

class PhotoFileStoreToken : c0<PhotoFileStore>()
