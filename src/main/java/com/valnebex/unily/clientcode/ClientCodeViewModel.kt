package com.valnebex.unily.clientcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.ClientCodeStream
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.postEvent
import com.valnebex.unily.postEventValue
import com.valnebex.unily.optional.addDisposable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import util.log.logD

class ClientCodeViewModel(clientCodeObservable: ClientCodeStream) : BaseViewModel()
{
  val clientCodeLiveData: LiveData<OneTimeEvent<String>> = MutableLiveData()

  val closeEventLiveData: LiveData<OneTimeEvent<Unit>> = MutableLiveData()

  private val disposables = CompositeDisposable()


  // Observe our ClientCodeStream for the client code itself and for whether a valid code was entered.
  init
  {
    // Undispatched, so both subscriptions are in place before startup reads the managed client
    // code, which the stream does not replay.
    launch(start = CoroutineStart.UNDISPATCHED) {
      // Both subscriptions are held in disposables so onCleared can stop them.
      disposables addDisposable clientCodeObservable.clientCodeValues.subscribe {
        logD(it.toString())
        clientCodeLiveData.postEventValue(it)
      }

      disposables addDisposable clientCodeObservable.validationSignals.subscribe {
        logD(it.toString())
        // Any validation signal posts a close event; its value is only logged.
        closeEventLiveData.postEvent()
      }
    }
  }

  override fun onCleared()
  {
    super.onCleared()
    // After dispose, neither stream can post further events to the LiveData.
    disposables.dispose()
  }
}
