package com.valnebex.unily

/**
 * An HTTP error status as CallbackWebViewClient compares it: equal code, message and flag make
 * equal statuses.
 */
data class HttpErrorStatus(val code: Int, val message: String, val isError: Boolean) {

    val isServerError: Boolean
        get() = code in 500..599

    companion object {
        // The status the site answers while it is down for maintenance.
        fun reportedStatus() = HttpErrorStatus(503, "", true)
    }
}
