/*
 * Carries the session cookie fields returned after authentication. Only phpSessionId, userId and
 * userType are non-null, and @Keep shields these classes from code shrinking.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home.model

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
