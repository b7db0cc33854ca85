// Stands in for ADAL's settings, prompt behaviour, telemetry and logger (com.microsoft.aad.adal),
// which no registry serves: the stand-in has no broker, sends no telemetry and writes no log.
package com.microsoft.aad.adal

enum class AuthenticationSettings {
    INSTANCE;

    fun setUseBroker(useBroker: Boolean) {}
}

enum class PromptBehavior { Auto }

interface IDispatcher {
    fun dispatchEvent(events: Map<String, String>)
}

object Telemetry {
    fun getInstance() = this

    fun registerDispatcher(dispatcher: IDispatcher, aggregationRequired: Boolean) {}
}

object Logger {
    fun getInstance() = this

    fun setExternalLogger(logger: ILogger) {}

    interface ILogger {
        fun Log(tag: String?, message: String?, additionalInfo: String?, level: LogLevel?, exception: ADALError?)
    }

    enum class LogLevel { Error, Warn, Info, Verbose }
}
