/*
 * Declares calls for checking Google Play services availability, reacting to changes, resolving it
 * and retrying.
 */
package app.bucketing

import android.app.Activity

/**
 * Google Play services availability status.
 */
interface PlayServicesStatus {

    fun isAvailable(): Boolean
    fun isResolved(): Boolean
    fun onAvailabilityChanged(isGooglePlayServicesAvailable: Boolean)
    fun resolvePlayServices(activity: Activity)
    fun retryPlayServicesCheck()
}
