// Stands in for Intune MAM's MAMComponents (device management), which no registry serves: it
// gives only the log handler wrapper.
package com.microsoft.intune.mam.client.app

import com.microsoft.intune.mam.log.MAMLogHandlerWrapper
import java.util.logging.Handler
import java.util.logging.Logger

object MAMComponents {
    fun <T> get(type: Class<T>): T? = if (type.isInstance(LogHandlers)) type.cast(LogHandlers) else null

    // Handlers receive what is logged under the MAM logger.
    private object LogHandlers : MAMLogHandlerWrapper {
        override fun addHandler(handler: Handler, wantsPII: Boolean) = Logger.getLogger("com.microsoft.intune.mam").addHandler(handler)
    }
}
