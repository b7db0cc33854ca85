/*
 * Implements the Router navigation actions for a single Activity. Each action either turns its
 * request into an Intent and starts it from that activity, or finishes the activity. URL strings
 * go through UriParser before being placed in an intent, and most intents come from IntentFactory.
 * Every method logs first, and openExternalUrl also records an analytics event carrying the URL
 * before it launches.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.valnebex.unily.analytics.AnalyticsTracker.AnalyticsEvent
import com.valnebex.unily.analytics.AnalyticsTracker
import timber.log.Timber

class ActivityNavigator(
    private val activity: Activity,
    private val uriParser: UriParser,
    private val intentFactory: IntentFactory
) : Router {

  /**
   * openSettings, proceed and navigateToMain all start the same intent from createDefaultIntent.
   */
  override fun openSettings() {
    Timber.d("-")
    activity.startActivity(intentFactory.createDefaultIntent())
  }

  override fun openExternalUrl(url: String) {
    Timber.d("-")
    AnalyticsTracker.tracker.track(AnalyticsEvent.OPEN_EXTERNAL_URL, mapOf("url" to url))
    val intent = intentFactory.createActionIntent(Intent.ACTION_VIEW, uriParser.parseUri(url))
    activity.startActivity(intent)
  }

  override fun openClientCodeActivity() {
    Timber.d("-")
    activity.startActivity(intentFactory.openActivity(ClientCodeActivity::class))
  }

  override fun sendEmail(url: String) {
    Timber.d("-")
    val intent = intentFactory.createActionIntent(Intent.ACTION_SENDTO, uriParser.parseUri(url))
    activity.startActivity(intent)
  }

  override fun dialNumber(url: String) {
    Timber.d("-")
    // This intent is built directly here, while the other actions get theirs from intentFactory.
    val intent = Intent(Intent.ACTION_DIAL, uriParser.parseUri(url))
    activity.startActivity(intent)
  }

  override fun openClientApp(clientConfiguration: ClientConfiguration, uri: Uri?) {
    Timber.d("-")
    Timber.d(clientConfiguration.toString())

    val intent = intentFactory.createTypedIntent(clientConfiguration, uri)
    activity.startActivity(intent)
  }

  // Startup reads the client code again and opens the tenant's app.
  override fun proceed() {
    Timber.d("-")
    activity.startActivity(intentFactory.createDefaultIntent())
  }

  override fun navigateToMain() {
    Timber.d("-")
    activity.startActivity(intentFactory.createDefaultIntent())
  }

  override fun close() {
    Timber.d("-")
    // Finishes only this activity, whereas exit finishes the whole task affinity.
    activity.finish()
  }

  // Closes every activity of the app, startup included, so it does not open the tenant's app again.
  override fun exit() {
    Timber.d("-")
    activity.finishAffinity()
  }
}
