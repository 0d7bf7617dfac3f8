/*
 * Contract for a session timer: start it, poll expiry, stop it.
 */
package net.wellavik.launcher.utils

interface SessionTimer {
    fun start()
    fun isExpired(): Boolean
    fun stop()
}
