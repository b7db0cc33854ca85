package com.valnebex.unily

import com.valnebex.unily.upload.ImageUploadViewModel

/**
 * ImageUploadViewModel is pinned as the type argument here.
 */
class ImageUploadViewModelInstanceTypeToken : j.b.a.c0<ImageUploadViewModel>()
