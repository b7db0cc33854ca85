/*
 * Empty c0 subclass fixing ImageUploadViewModel from the upload package as its type argument.
 */
package com.valnebex.unily

import com.valnebex.unily.upload.ImageUploadViewModel
import j.b.a.c0

class ImageUploadViewModelToken : c0<ImageUploadViewModel>()
