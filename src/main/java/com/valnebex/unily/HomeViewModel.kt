package com.valnebex.unily

import android.net.Uri
import j.b.a.k_2

/**
 * View model of the home screen: start posts the home event, logout and back post the login event
 */
class HomeViewModel(
    webApp: WebApp,
    injector: k_2,
    uri: Uri?,
    launchParams: Router.Destination?
) : WebAppViewModel(webApp, injector, uri, launchParams) {

  fun onStart() {
    postEvent(homeEventsLive)
  }

  override fun logout() {
    // super.logout runs before the login event is posted.
    super.logout()
    postEvent(loginEvents)
  }

  /**
   * Back posts the same login event as logout but does not call logout.
   */
  override fun onBackPressed() {
    postEvent(loginEvents)
  }

  override fun showLogin() {
    postEvent(loginEvents)
  }
}
