/*
 * Builds sessions: createSession wires the token source, cookie setter and error handler into a
 * TokenRefreshSession, while createDefaultSession returns a DefaultSession without token handling.
 */
package com.valnebex.unily.q2

import com.valnebex.unily.ClientConfiguration
import com.microsoft.aad.adal.AuthenticationResult
import io.reactivex.Single

open class SessionFactory {

    fun createSession(
        clientConfiguration: ClientConfiguration,
        acquireToken: Single<AuthenticationResult>,
        cookieSetter: (AuthenticationResult) -> (Unit),
        errorHandler: (String) -> (Unit)
    ): BaseSession {
        // Leaves delayCalculator at its default, so refreshes are scheduled one minute before each
        // token expires.
        return TokenRefreshSession(
            clientConfiguration,
            acquireToken,
            cookieSetter,
            errorHandler
        )
    }

    fun createDefaultSession(clientConfiguration: ClientConfiguration): BaseSession {
        return DefaultSession(clientConfiguration)
    }

}
