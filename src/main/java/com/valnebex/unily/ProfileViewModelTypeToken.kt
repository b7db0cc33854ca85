package com.valnebex.unily

import com.valnebex.unily.upload.ImageUploadViewModel

/**
 * ImageUploadViewModel is pinned as the type argument here, despite this class's name.
 */
class ProfileViewModelTypeToken : j.b.a.c0<ImageUploadViewModel>()
