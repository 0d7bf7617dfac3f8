/*
 * Sealed set of authentication errors, each an ErrorResponse with an optional cause;
 * UserAuthFailure also carries the user info and auth type.
 */
package app.auth.result

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import auth.gateway.AuthType

sealed class AuthFailure : ErrorResponse() {
    class ConnectionFailure(
        override val cause: Throwable? = null
    ) : AuthFailure()

    class ServerFailure(
        override val cause: Throwable?=null
    ) : AuthFailure()

    /**
     * Unlike the connection and server cases, this case and GenericFailure have no default cause,
     * so callers must pass one, even if it is null.
     */
    class ParseFailure(override val cause: Throwable?) : AuthFailure()
    class UserAuthFailure(
        val userInfo: UserInfo,
        val authType: AuthType,
        override val cause: Throwable?=null
    ) : AuthFailure()

    class GenericFailure(override val cause: Throwable?) : AuthFailure()
}
