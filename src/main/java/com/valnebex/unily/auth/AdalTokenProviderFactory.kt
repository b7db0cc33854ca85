/*
 * Creates AdalTokenProvider instances that share one activity reference and one user id store.
 * createForConfiguration returns null when the configuration has no ADAL credentials.
 */
package com.valnebex.unily.auth

import android.app.Activity
import com.valnebex.unily.ClientConfiguration
import java.lang.ref.WeakReference

class AdalTokenProviderFactory(
  private val activityRef: WeakReference<Activity>,
  private val adalUserIdStore: UserIdStore
) {
  fun createForConfiguration(clientConfiguration: ClientConfiguration) =
    clientConfiguration.adalCredentials?.let { create(it) }

  fun create(adalConfig: AdalConfig) =
    AdalTokenProvider(activityRef, adalUserIdStore, adalConfig)
}
