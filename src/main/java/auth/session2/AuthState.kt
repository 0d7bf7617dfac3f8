/*
 * Closed set of states an authentication flow can report, from idle and loading through failure,
 * email check, login and country loading.
 */
package auth.session2

import auth.gateway.AuthType
import net.wellavik.planner.multi.auth.activities.auth.model.AuthResponse
import net.wellavik.planner.multi.auth.activities.auth.register.model.Country

sealed class AuthState {

    object Idle : AuthState()

    object LoggedOut : AuthState()

    object Loading : AuthState()

    object Failed : AuthState()

    /** The email was checked and is free to register. */
    object EmailValidated : AuthState()

    /**
     * authType is held privately, so observers can read only the cookies.
     */
    class Authenticated(private val authType: AuthType, val cookies: AuthResponse.Cookie) : AuthState()

    class CountriesLoaded(
        val countries: List<Country>,
        val setDefaultCountry: Boolean,
        val fromMemory: Boolean
    ) : AuthState()
}
