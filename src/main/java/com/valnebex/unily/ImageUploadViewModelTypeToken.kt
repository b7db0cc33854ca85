package com.valnebex.unily

import com.valnebex.unily.upload.ImageUploadViewModel

/**
 * Same type argument as ImageUploadViewModelInstanceTypeToken, but it is a separate class.
 */
class ImageUploadViewModelTypeToken : j.b.a.c0<ImageUploadViewModel>()
