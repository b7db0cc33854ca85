package com.valnebex.unily

import com.valnebex.unily.clientcode.ConfigViewModel

/**
 * Same type argument, ConfigViewModel, as ConfigViewModelInstanceTypeToken, but a distinct class.
 */
class ConfigViewModelTypeToken : j.b.a.c0<ConfigViewModel>()
