/*
 * Declares connection-type lookup, connection-failure detection and internet-availability checks.
 */
package com.bravatec.android.lib.android.network

interface NetworkManager {
    fun getConnectionType(): String

    fun isConnectionException(th: Throwable): Boolean

    fun isInternetAvailable(): Boolean
}
