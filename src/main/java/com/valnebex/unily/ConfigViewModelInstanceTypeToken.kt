package com.valnebex.unily

import com.valnebex.unily.clientcode.ConfigViewModel

/**
 * ConfigViewModel is recorded as the type argument here.
 */
class ConfigViewModelInstanceTypeToken : j.b.a.c0<ConfigViewModel>()
