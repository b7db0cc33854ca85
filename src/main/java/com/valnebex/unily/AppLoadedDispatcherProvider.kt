/*
 * Assembles a new AppLoadedDispatcher on each call from the shared side switch, a registrar and a
 * web-app listener. The listener is built on one push handler plus the user-id store, and the
 * registrar on the async push handler. Both handlers come from Lazy delegates, so each is created
 * on its first read and the same instance is used by every later dispatcher.
 */
package com.valnebex.unily

import com.valnebex.unily.push.AppLoadedRegistrar
import com.valnebex.unily.push.PushResultHandler
import com.valnebex.unily.push.PushWebAppListener
import com.valnebex.unily.push.dispatch.AppLoadedDispatcher
import com.valnebex.unily.push.dispatch.SideSwitchImpl
import kotlin.reflect.KProperty

internal class AppLoadedDispatcherProvider(
    private val handlerLazy: Lazy<PushResultHandler>,
    private val handlerProperty: KProperty<*>,
    private val userIdStore: UserIdStore,
    private val asyncHandlerLazy: Lazy<PushResultHandler>,
    private val asyncHandlerProperty: KProperty<*>,
    private val sideSwitch: SideSwitchImpl
) : () -> AppLoadedDispatcher {
    override fun invoke(): AppLoadedDispatcher {
        // Lazy.getValue ignores both arguments and returns the lazy value; the null receiver and
        // property only satisfy the delegate signature.
        val handler = handlerLazy.getValue(null, handlerProperty)
        val pushWebAppListener = PushWebAppListener(handler, userIdStore)

        val asyncHandler = asyncHandlerLazy.getValue(null, asyncHandlerProperty)
        val registrar = AppLoadedRegistrar(asyncHandler)

        return AppLoadedDispatcher(
            sideSwitch,
            registrar,
            pushWebAppListener
        )
    }
}
