package com.valnebex.unily

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import j.b.a.g_2
import j.b.a.h0

class InjectorClient(
    private val injector: g_2
) : ViewModelProvider.Factory {
    // Looks the view model up by its class's simple name, else creates a plain instance
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Keyed by simple name, so same-named classes in different packages share one entry.
        val name = modelClass.simpleName
        // The erased cast never fails here; a wrong type fails later at the caller.
        @Suppress("UNCHECKED_CAST")
        return (injector.f().e(h0.c(ViewModelTypeToken()), name) ?: modelClass.newInstance()) as T
    }
}
