/*
 * Reads the client code from the device's managed app restrictions and publishes it on a subject.
 * PublishSubject does not replay, so only subscribers to managedClientCodes present at read time
 * get the code.
 */
package com.valnebex.unily

import android.content.Context
import android.content.RestrictionsManager
import androidx.core.content.ContextCompat
import com.valnebex.unily.optional.Optional
import com.valnebex.unily.optional.asOptional
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class ManagedConfigReader(private val context: Context) {

    private val clientCodeKey = "clientCode"

    private val clientCodeSubject = PublishSubject.create<Optional<String>>()
    val managedClientCodes: Observable<Optional<String>> = clientCodeSubject

    fun readManagedClientCode() {
        // If either the service or its restrictions bundle is null, nothing is emitted.
        val restrictionsManager = ContextCompat.getSystemService(context, RestrictionsManager::class.java)
        restrictionsManager?.let {
            val options = restrictionsManager.applicationRestrictions
            options?.let {
                Timber.d(options.toString())
                // Null when the key is absent. The wrapped value is still emitted.
                val clientCode = options.getString(clientCodeKey)
                Timber.d("client-code: $clientCode")
                clientCodeSubject.onNext(clientCode.asOptional())
            }
        }
    }
}
