package com.valnebex.unily.q2

import android.net.Uri
import android.text.format.DateUtils
import com.valnebex.unily.ClientConfiguration
import com.microsoft.aad.adal.AuthenticationException
import com.microsoft.aad.adal.AuthenticationResult
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class TokenRefreshSession(
    clientConfiguration: ClientConfiguration,
    private val acquireToken: Single<AuthenticationResult>,
    private val cookieSetter: (AuthenticationResult) -> Unit,
    private val errorHandler: (String) -> Unit,
    private val delayCalculator: (AuthenticationResult) -> Long = { delayUntilExpiry(it) }
) : DefaultSession(clientConfiguration) {

    val scope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null

    // Returns the delay until the next refresh, or 0 when the refresh failed
    private fun refreshOnce(): Long {
        try {
            Timber.d("-")
            // Blocks the Default dispatcher thread until the token arrives.
            val acquireResponse = acquireToken.blockingGet()
            cookieSetter(acquireResponse)
            val delay = delayCalculator(acquireResponse)
            Timber.d("delay: $delay")
            return delay
        } catch (error: Exception) {
            Timber.e(error)
            // Only the cause is checked for an AuthenticationException code.
            val cause = error.cause
            errorHandler(
                if (cause is AuthenticationException) {
                    cause.code.description
                } else error.message.let { if (it == null) "Unknown Error" else it }
            )
        }
        return 0L
    }

    override fun start() {
        Timber.d("-")
        job?.cancel()
        job = scope.launch {
            refreshLoop()
        }
    }

    override fun resolve(uri: Uri): Single<Uri> {
        Timber.d("-")
        return Single.create<Uri> {
            // The uri is emitted after the first refresh even when it failed. An earlier loop is
            // cancelled first, so one loop runs at a time and stop ends it.
            job?.cancel()
            job = scope.launch {
                val delay = refreshOnce()
                it.onSuccess(uri)
                delay(delay)
                // A failed first refresh stops here, as in refreshLoop, until start.
                if (delay != 0L) refreshLoop()
            }
        }
    }

    override fun stop() {
        job?.cancel()
        Timber.d(job.toString())
    }

    // Keeps refreshing until a refresh fails
    private suspend fun refreshLoop() {
        while (true) {
            val delay = refreshOnce()
            if (delay != 0L) {
                delay(delay)
            } else {
                return
            }
        }
    }

    companion object {
        fun delayUntilExpiry(authenticationResult: AuthenticationResult): Long {
            // Refreshes one minute early, so 1 hour left gives 3,540,000 ms. Under a minute left
            // gives a negative delay, which delay() does not wait on.
            return authenticationResult.expiresOn.time - System.currentTimeMillis() - DateUtils.MINUTE_IN_MILLIS
        }
    }
}
