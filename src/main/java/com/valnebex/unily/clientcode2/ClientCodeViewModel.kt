/*
 * Stores a submitted client code and announces it once through a one-time event LiveData, but only
 * when the input is exactly six characters.
 */
package com.valnebex.unily.clientcode2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.TextBuffer

class ClientCodeViewModel(
    private val clientCodeStore: TextBuffer
) : BaseViewModel() {
    private val resultLiveData: LiveData<OneTimeEvent<String>> = MutableLiveData()

    fun submitCode(chars: CharSequence) {
        // Any other length is silently ignored: nothing is stored and no event is posted.
        if (chars.length == 6) {
            val code = chars.toString()
            // The store is written before the event is posted, so observers reacting to it can
            // read the new code.
            clientCodeStore.write(code)
            postEventValue(resultLiveData, code)
        }
    }

    fun getResultLiveData(): LiveData<OneTimeEvent<String>> = resultLiveData
}
