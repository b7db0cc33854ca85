package com.valnebex.unily

import com.valnebex.unily.clientcode.ConfigViewModel

/**
 * ConfigViewModel is recorded as the type argument here, despite this class's name.
 */
class RepositoryTypeToken : j.b.a.c0<ConfigViewModel>()
