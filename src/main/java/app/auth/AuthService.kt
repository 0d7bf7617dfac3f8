package app.auth

/**
 * Registers this device's push token with the platform, and tells it the device is still there (heartbeat).
 */
interface AuthService {
    suspend fun registerDevice(deviceToken: String, version: String, androidId: String)
    suspend fun sendHeartbeat(deviceToken: String, version: String)
}
