/*
 * Builds a new RegistrarDispatcher on each call from the side switch, the PushRegistrar and the
 * PushRegistrarImpl, passed in that order.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushRegistrar
import com.valnebex.unily.push.PushRegistrarImpl
import com.valnebex.unily.push.dispatch.RegistrarDispatcher
import com.valnebex.unily.push.dispatch.SideSwitchImpl
import kotlin.reflect.KProperty

internal class RegistrarDispatcherProvider(
    private val sideSwitch: SideSwitchImpl,
    private val registrarLazy: Lazy<PushRegistrar>,
    private val registrarProperty: KProperty<*>,
    private val registrarImplLazy: Lazy<PushRegistrarImpl>,
    private val registrarImplProperty: KProperty<*>
) : () -> RegistrarDispatcher {
    override fun invoke(): RegistrarDispatcher {
        // Both registrars come from Lazy delegates, whose getValue ignores its arguments, so each
        // is created on its first read and reused by every later dispatcher.
        val sideB = registrarLazy.getValue(null, registrarProperty)
        val sideC = registrarImplLazy.getValue(null, registrarImplProperty)

        return RegistrarDispatcher(sideSwitch, sideB, sideC)
    }
}
