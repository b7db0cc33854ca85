/*
 * Creates a ClientCodeViewModel around the held TextBuffer for any requested class, so every view
 * model it makes shares that buffer.
 */
package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnebex.unily.clientcode2.ClientCodeViewModel

class ClientCodeActivityViewModelFactory(private val clientCodeStore: TextBuffer) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T = ClientCodeViewModel(clientCodeStore) as T
}
