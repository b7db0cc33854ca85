package com.valnebex.unily.push

import com.valnebex.unily.WebApp
import l.a.a_2

class AppLoadedRegistrar(private val registrar: PushResultHandler) : PushCallback{
    override fun handleMessage(webApp: WebApp) {
        // Every load calls onResultAsync with no check beforehand.
        a_2.a("-")
        registrar.onResultAsync(webApp)
    }
}
