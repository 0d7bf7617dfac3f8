package network

import android.net.NetworkInfo

/**
 * A change of the device's network state.
 */
class Connectivity(val state: NetworkInfo.State)
