/*
 * Models each stage of the onboarding authentication flow as a sealed hierarchy, so a when over
 * AuthState can cover every case. States without data are singleton objects, and states with data
 * are data classes.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home.model

import auth.login.model.AuthProvider
import com.bravatec.android.lib.oauth.managers.model.UserInfo

sealed class AuthState {

    object Idle : AuthState()

    object Loading: AuthState()

    data class WaitingAuth(val authType: AuthProvider): AuthState()

    data class CountriesReceived(
        val countries: List<Country>,
        val calledAtStart: Boolean,
        val fromMemory: Boolean
    ): AuthState()

    object LoggedOut : AuthState()

    object Cancelled: AuthState()

    /**
     * LoggedIn and Registered both extend this class. Callers can read authType and cookies from
     * either one without checking whether the user signed in or signed up.
     */
    sealed class AuthenticatedState(open val authType: AuthProvider, open val cookies: AuthResponse.Cookie): AuthState()

    data class LoggedIn(
        override val authType: AuthProvider,
        override val cookies: AuthResponse.Cookie
    ): AuthenticatedState(authType, cookies)

    data class Registered(
        override val authType: AuthProvider,
        override val cookies: AuthResponse.Cookie
    ): AuthenticatedState(authType, cookies)

    /**
     * Carries only the email address, with no cookie, so recovering a password does not
     * authenticate the user.
     */
    data class PasswordRecovered(val email: String) : AuthState()

    data class SocialAccountNotRegistered(
        val userInfo: UserInfo,
        val authType: AuthProvider
    ): AuthState()
}
