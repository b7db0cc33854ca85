// Stands in for ADAL's AuthenticationCallback (com.microsoft.aad.adal), which no registry serves.
package com.microsoft.aad.adal

interface AuthenticationCallback<T> {
    fun onSuccess(result: T)
    fun onError(exc: Exception)
}
