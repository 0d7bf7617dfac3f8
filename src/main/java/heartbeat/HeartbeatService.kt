package heartbeat

import app.auth.AuthService

/**
 * Hands the push service the platform's device service, which takes the push token and the heartbeat.
 */
interface HeartbeatService {
    fun getHeartbeat(): AuthService
}
