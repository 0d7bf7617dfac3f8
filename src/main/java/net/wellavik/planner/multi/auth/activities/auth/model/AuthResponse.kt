/*
 * Holds the cookie values of an auth response: a session id, user id and user type, plus optional
 * tokens. @Keep stops code shrinking from removing these classes.
 */
package net.wellavik.planner.multi.auth.activities.auth.model

import androidx.annotation.Keep

@Keep
class AuthResponse(val cookie: Cookie) {
    @Keep
    class Cookie(
        val phpSessionId: String,
        val uc: String?,
        val tkwwAccessToken: String?,
        val tkwwRefreshToken: String?,
        val userId: String,
        val userType: String
    )
}
