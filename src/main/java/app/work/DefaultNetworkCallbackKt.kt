/*
 * Extension that registers a callback for changes to the system's default network.
 */
package app.work

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(
    networkCallback: ConnectivityManager.NetworkCallback,
) {
    registerDefaultNetworkCallback(networkCallback)
}
