package com.valnebex.unily

/**
 * Decides what a startup error leads to.
 */
interface StartupErrorActionHandler {
    fun handle(startupErrorAction: NavigationListener)

    fun handleError(startupErrorAction: NavigationListener) = handle(startupErrorAction)
}
