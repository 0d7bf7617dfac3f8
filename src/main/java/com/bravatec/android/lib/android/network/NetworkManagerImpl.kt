/*
 * Reports the device's connection state from an optional ConnectivityManager and TelephonyManager.
 * getConnectionType first requires isInternetAvailable. It returns "wifi" when the active
 * transport is Wi-Fi. Otherwise it asks getMobileConnection, which sorts the telephony network
 * type into a MobileConnection generation and turns that into a label through
 * transformMobileConnection. A missing manager, no internet or any thrown exception yields an
 * empty string or "unknown" instead of an error.
 */
package com.bravatec.android.lib.android.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.net.ConnectException
import java.net.UnknownHostException

class NetworkManagerImpl(
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?
) : NetworkManager {

    /**
     * Generation buckets for cellular network types; NA covers unlisted types and a missing
     * TelephonyManager.
     */
    enum class MobileConnection {
        NA, G2, G3, G4, G5;
    }

    /**
     * For example, NETWORK_TYPE_HSPAP maps to G3 and then "3g"; an unlisted type, or no
     * TelephonyManager, ends as "unknown".
     */
    private fun getMobileConnection(): String {
        return telephonyManager?.let { tm ->
            transformMobileConnection(
                when (tm.networkType) {
                    TelephonyManager.NETWORK_TYPE_LTE,
                    TelephonyManager.NETWORK_TYPE_IWLAN -> MobileConnection.G4
                    TelephonyManager.NETWORK_TYPE_NR -> MobileConnection.G5
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_GSM,
                    TelephonyManager.NETWORK_TYPE_IDEN -> MobileConnection.G2
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                    TelephonyManager.NETWORK_TYPE_UMTS -> MobileConnection.G3
                    else -> MobileConnection.NA
                }
            )
        } ?: transformMobileConnection(MobileConnection.NA)
    }

    private fun transformMobileConnection(mobileConnection: MobileConnection) = when (mobileConnection) {
        MobileConnection.G2 -> "2g"
        MobileConnection.G3 -> "3g"
        MobileConnection.G4 -> "4g"
        MobileConnection.G5 -> "5g"
        else -> "unknown"
    }

    @SuppressLint("NewApi")
    override fun getConnectionType() = runCatching {
        // On Q and later, Wi-Fi detection reads the active network's transport capabilities;
        // before Q it uses the Wi-Fi NetworkInfo's connected flag. Anything that is not Wi-Fi is
        // treated as cellular.
        if (isInternetAvailable()) {
            connectivityManager?.let { cm ->
                val isWiFi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                } else {
                    cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
                }
                when {
                    isWiFi -> "wifi"
                    !isWiFi -> getMobileConnection()
                    else -> null
                }
            }
        } else {
            null
        }
    }.getOrNull() ?: ""

    /**
     * Matches DNS lookup failures and failed socket connects; subclasses of either also match
     * because of the is checks.
     */
    override fun isConnectionException(th: Throwable) = th is UnknownHostException || th is ConnectException

    /**
     * Returns false when the manager or active network info is missing; otherwise the network must
     * be both connected and available.
     */
    override fun isInternetAvailable() = connectivityManager?.activeNetworkInfo?.run {
        isConnected and isAvailable
    } ?: false
}
