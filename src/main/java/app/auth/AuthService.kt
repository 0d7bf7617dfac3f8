package app.auth

/**
 * Registers this device's push token with the platform.
 */
interface AuthService {
    suspend fun registerDevice(deviceToken: String, version: String, androidId: String)
}
