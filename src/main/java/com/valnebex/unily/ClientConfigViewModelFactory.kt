/*
 * Builds a ClientConfigViewModel for any requested class from the push-config store and a new
 * FingerprintAuthChecker.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.fingerprint.FingerprintAuthChecker
import com.valnebex.unily.fingerprint.FingerprintPrefs
import com.valnebex.unily.upload.ClientConfigViewModel

class ClientConfigViewModelFactory(
  private val pushConfigStore: PushConfigStore,
  private val fingerprintPrefs: FingerprintPrefs
) : ViewModelProvider.Factory {

  /**
   * The checker gets a bound reference to fingerprintPrefs.isEnabled, so the preference is read
   * whenever the checker calls it, not when the view model is created.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>) =
      ClientConfigViewModel(pushConfigStore, FingerprintAuthChecker(isFingerprintAuthEnabled = fingerprintPrefs::isEnabled)) as T
}
