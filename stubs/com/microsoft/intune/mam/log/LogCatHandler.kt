// Stands in for Intune MAM's LogCatHandler (device management), which no registry serves: writes
// each record to logcat.
package com.microsoft.intune.mam.log

import android.util.Log
import java.util.logging.Handler
import java.util.logging.LogRecord

class LogCatHandler : Handler() {
    override fun publish(record: LogRecord) {
        Log.i(record.loggerName, record.message, record.thrown)
    }

    override fun flush() {}

    override fun close() {}
}
