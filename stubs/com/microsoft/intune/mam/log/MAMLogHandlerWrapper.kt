// Stands in for Intune MAM's MAMLogHandlerWrapper (device management), which no registry serves.
package com.microsoft.intune.mam.log

import java.util.logging.Handler

interface MAMLogHandlerWrapper {
    fun addHandler(handler: Handler, wantsPII: Boolean)
}
