/*
 * Resolves a client code of exactly six characters, preferring the stored text, then the default,
 * else null.
 */
package com.valnebex.unily

import timber.log.Timber

open class ClientCodeValidator(private val clientCodeStore: TextBuffer, private val defaultCode: String?) {
    private fun resolveCode() = if (isValidCode(clientCodeStore.read())) clientCodeStore.read() else defaultCode
    /**
     * The check runs again because resolveCode returns the default unchecked, so a five-character
     * default gives null.
     */
    fun getCode(): String? = resolveCode().run {
        if (!isValidCode(this)) {
            null
        } else {
            this
        }
    }

    fun isValidCode(s: String?) = null != s && s.length == 6

    open fun getCodeOrDefault(s: String?): String? {
        Timber.d("-")
        return if (!isValidCode(s)) {
            getCode()
        } else {
            s
        }
    }
}
