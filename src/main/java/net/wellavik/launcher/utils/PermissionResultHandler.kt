/*
 * Processes runtime location permission results for a plain location request and for a web
 * geolocation request. Both methods return true only when the grant check passes and the system
 * would not show a rationale. Their side effects depend on the grant check alone: a denial posts a
 * shared event or updates the current screen, and a grant asks GeoLocationManager for an update.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import app.webview.GeoLocationManager
import com.bravatec.android.lib.android.extensions.checkPermissionsResult
import solnovo.PlannerDeepNavigationController
import events.SharedEvents
import livedata.Event
import net.wellavik.launcher.views.activities.PermissionActivity
import providers.ui.ProvidersPageView

class PermissionResultHandler(
    private val plannerDeepNavigationController: PlannerDeepNavigationController,
    private val sharedEvents: SharedEvents,
): DeepLinkRouter {
    override fun handleLocationPermissionResult(activity: Activity, grantResults: IntArray): Boolean {
        val rationale = activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")
        val isRequestLocationGranted = !rationale && grantResults.checkPermissionsResult()
        (activity as? PermissionActivity)?.finish()
        if (!grantResults.checkPermissionsResult()) {
            sharedEvents.locationPermissionDenied().postValue(Event (true))
        }
        return isRequestLocationGranted
    }

    override fun handleGeolocationPermissionResult(
        activity: Activity,
        geolocationManager: GeoLocationManager,
        grantResults: IntArray
    ): Boolean {
        val rationale = activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")
        // For example, a passing grant while a rationale would still be shown returns false, even
        // though the update request below runs.
        val isRequestLocationGranted = !rationale && grantResults.checkPermissionsResult()
        val webScreen = plannerDeepNavigationController.currentScreen
        // The update request runs when the location is granted, the error on the providers page when not.
        if (grantResults.checkPermissionsResult()) {
            geolocationManager.requestLocationUpdate(webScreen)
        } else if (webScreen is ProvidersPageView) {
            webScreen.vendorsView?.showError()
        }
        return isRequestLocationGranted
    }
}
