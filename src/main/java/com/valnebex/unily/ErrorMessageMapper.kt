/*
 * Maps a failure to a message resource: I/O errors point to connectivity, any HTTP error means an
 * invalid client code.
 */
package com.valnebex.unily

import com.valnebex.hubbell.R
import java.io.IOException
import retrofit2.HttpException

object ErrorMessageMapper {

    fun getErrorMessageRes(throwable: Throwable) : Int {
        return when (throwable) {
            is IOException -> R.string.check_connectivity
            is HttpException -> R.string.invalid_client_code
            else -> R.string.unknown_error
        }
    }
}
