/*
 * Answers every startup error by sending the listener to the manage-tablet page.
 */
package com.valnebex.unily

/**
 * Handles startup errors.
 */
object StartupErrorHandler : StartupErrorActionHandler {

    override fun handle(startupErrorAction: NavigationListener) {
        startupErrorAction.goToManageTabletPage()
    }
}
