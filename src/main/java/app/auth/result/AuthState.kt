/*
 * Sealed auth outcome: either an auth type alone, or an auth type paired with response cookies.
 */
package app.auth.result

import auth.gateway.AuthType
import net.wellavik.planner.multi.auth.activities.auth.model.AuthResponse

sealed class AuthState {
    class CookieAuthState(val authType: AuthType, val cookies: AuthResponse.Cookie) : AuthState()
    class AuthTypeState(val authType: AuthType) : AuthState()
}
