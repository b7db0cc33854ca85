package com.valnebex.unily

// The host the web screen pings to tell whether the device is online.
fun internetCheckHost(): String = AppConfig.getAppConfigHost()
