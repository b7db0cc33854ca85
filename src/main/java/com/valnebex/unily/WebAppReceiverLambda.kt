/*
 * Function of n<*> that ignores its argument and always returns its WebApp.
 */
package com.valnebex.unily

internal class WebAppReceiverLambda(
    private val webApp: WebApp
) : (j.b.a.k0.n<*>) -> WebApp {
    override fun invoke(receiver: j.b.a.k0.n<*>): WebApp {
        return webApp
    }
}
