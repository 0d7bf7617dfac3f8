/*
 * Contract for handling a push token and checking Play Services availability.
 */
package app.notifications

import app.auth.AuthService

interface FirebaseTokenManager {

    fun handleToken(token: String, authService: AuthService)
    fun isPlayServicesAvailable(): Boolean
}
