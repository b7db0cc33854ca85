/*
 * Ignores its argument and returns whatever the provider yields on each call.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushResultHandler
import j.b.a.k0.n

class PushResultHandlerFactory(
    private val provider: Function0<PushResultHandler>
) : Function1<n<out Any>, PushResultHandler> {
  override fun invoke(receiver: n<out Any>): PushResultHandler {
    return provider.invoke()
  }
}
