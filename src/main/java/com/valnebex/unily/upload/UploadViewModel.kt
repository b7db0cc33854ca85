package com.valnebex.unily.upload

import com.valnebex.unily.BaseViewModel

/**
 * Built by UploadViewModelFactory; nothing reads it yet.
 */
class UploadViewModel : BaseViewModel()
