package net.wellavik.launcher.utils

import android.app.Activity
import app.webview.GeoLocationManager

/**
 * Handles the results of the location permission requests; each returns whether the permission
 * was granted.
 */
interface DeepLinkRouter {
    fun handleLocationPermissionResult(activity: Activity, grantResults: IntArray): Boolean

    fun handleGeolocationPermissionResult(
        activity: Activity,
        geolocationManager: GeoLocationManager,
        grantResults: IntArray
    ): Boolean
}
