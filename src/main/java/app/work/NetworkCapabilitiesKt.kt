/*
 * Thin extensions that forward to the ConnectivityManager and NetworkCapabilities platform
 * methods.
 */
package app.work

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilities(
    network: Network?,
): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}

/**
 * The inner call resolves to the NetworkCapabilities member, because Kotlin members take
 * precedence over extensions.
 */
fun NetworkCapabilities.hasCapability(
    capability: Int,
): Boolean {
    return hasCapability(capability)
}

fun ConnectivityManager.unregisterCallback(
    networkCallback: ConnectivityManager.NetworkCallback,
) {
    unregisterNetworkCallback(networkCallback)
}
