/*
 * submitClientCode starts an asynchronous configuration request, and its callbacks post to the
 * LiveData fields the UI observes. The loading flag goes true before the request and false on both
 * success and failure, so observers always see it end. Each subscription is added to the shared
 * disposables.
 */
package com.valnebex.unily.clientcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.ConfigurationService
import com.valnebex.unily.ErrorMessageMapper
import com.valnebex.unily.LocalInfoRepo
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.TextBuffer
import com.valnebex.unily.postEventValue
import com.valnebex.unily.postValue
import com.valnebex.unily.optional.addDisposable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.log.logD

/**
 * Fetches the configuration for a submitted client code and publishes
 * the loading state, the result or an error message.
 */
class ConfigViewModel(
    private val clientCodeStore: TextBuffer,
    private val configurationService: ConfigurationService,
    private val userFriendlyErrorMessageMaker: ErrorMessageMapper,
    private val localInfoRepo: LocalInfoRepo
) : BaseViewModel(), CoroutineScope
{
  val loadingLiveData: LiveData<Boolean> = MutableLiveData()

  val resultLiveData: LiveData<OneTimeEvent<ClientCodeAndConfig>> = MutableLiveData()

  val errorLiveData: LiveData<OneTimeEvent<Int>> = MutableLiveData()

  val closeEventLiveData: LiveData<OneTimeEvent<Unit>> = MutableLiveData()

  // Holds every request's subscription; onCleared disposes them, so a fetch still in flight no
  // longer posts to these fields.
  private val disposables = CompositeDisposable()


  override fun onCleared()
  {
    super.onCleared()
    disposables.dispose()
  }

  fun submitClientCode(clientCode: String)
  {
    logD(clientCode)
    loadingLiveData.postValue( true )

    launch {
      disposables addDisposable configurationService.getClientConfiguration( clientCode )
          .subscribe(
              {
                loadingLiveData.postValue( false )
                resultLiveData.postEventValue( ClientCodeAndConfig(clientCode, it) )
                // The application URL is saved only after a successful fetch, so a failure leaves
                // any saved URL unchanged.
                localInfoRepo.saveApplicationUrl( it.applicationUrl )
              },
              {
                logD(it.toString())

                // Clear the code from the Textbuffer
                clientCodeStore.clear()

                // Turns the failure into a string resource id, which errorLiveData carries as its
                // Int event.
                val errorMessageRes = userFriendlyErrorMessageMaker.getErrorMessageRes( it )

                loadingLiveData.postValue( false )
                errorLiveData.postEventValue( errorMessageRes )
              }
          )
    }
  }
}
