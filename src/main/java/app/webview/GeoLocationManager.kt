/*
 * Handles device location and the location permission for web and provider screens, and keeps
 * related values in preferences. requestLocationUpdate fetches a network location, caches it when
 * both coordinates are nonzero, and pushes it into a WebViewFragment's page or shows a
 * ProvidersPageView's content; the coordinate getters read that cached fix. Permission prompts go
 * through the permission launcher, held back while a saved prompt time is under three days old, or
 * straight to the activity's permission dialog. The last selected city is stored as five strings
 * plus a home flag and read back as a Provider.City.
 */
package app.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import deeplink.PermissionLauncher
import app.flags4.FeatureFlags
import app.screens.BackNavigableScreen
import ru.solodovnikov.rx2locationmanager.IgnoreErrorTransformer
import ru.solodovnikov.rx2locationmanager.LocationRequestBuilder
import ru.solodovnikov.rx2locationmanager.LocationTime
import app.logging.AppLogger as Logger
import providers.ui.ProvidersPageView
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import java.util.Date
import java.util.concurrent.TimeUnit

class GeoLocationManager(private val appContext: Context,
                         private val navigator: PermissionLauncher,
                         private val vendorsTabHomeUrl: String,
                         private val flagSystemManager: FeatureFlags,
                         private val preferencesProvider: PreferencesProvider) {
    /**
     * Held in memory only; clearLastLocation empties it.
     */
    private var lastLocation: Location? = null

    fun requestLocationUpdate(screen: DeepScreen) {
        // The flag is written before the request starts, so it is set even if no usable fix
        // arrives; maybeRequestLocation then skips later updates.
        markLocationUpdated()

        // Cached network location up to two hours old, otherwise a fresh one within five seconds
        LocationRequestBuilder(appContext)
            .addLastLocation(LocationManager.NETWORK_PROVIDER, LocationTime(2L, TimeUnit.HOURS), IgnoreErrorTransformer(null))
            .addRequestLocation(LocationManager.NETWORK_PROVIDER, LocationTime(5L, TimeUnit.SECONDS), IgnoreErrorTransformer(null))
            .setDefaultLocation(Location(LocationManager.NETWORK_PROVIDER))
            .create()
            .subscribe({ location ->
                if (location != null) {
                    try {
                        // A zero on either axis counts as no fix, which also drops the default
                        // Location with its unset coordinates.
                        if (location.latitude != 0.0 && location.longitude != 0.0) {
                            // Feeds the coordinates and current time to the page's geolocation
                            // function; if that throws in the page, the script tells the page
                            // bridge to remove the geolocation permission.
                            lastLocation = location
                            (screen as? WebViewFragment)?.webView?.runJavascript("try {mobile_common_geoLocation({ coords: {latitude: ${location.latitude}, longitude: ${location.longitude}}, timestamp: Date.now() }) } catch(err) { androidAppUsersProxy.appRemoveGeolocationPermission(); }")
                            (screen as? ProvidersPageView)?.showContent()
                        }
                    } catch (e: Throwable) {
                        // A failure in the script call or showContent is printed here and never
                        // reaches the error handler.
                        e.printStackTrace()
                    }
                }
            }, { Logger.d(it) })
    }

    /**
     * Does nothing without fine location permission or once an update has been recorded.
     */
    fun maybeRequestLocation(view: BackNavigableScreen) {
        when {
            hasLocationPermission() -> if (!isLocationUpdated()) requestLocationUpdate(view)
        }
    }

    fun clearLastCity() = saveLastCity(null)

    /**
     * Returns an empty string when nothing is stored or the provider returns null.
     */
    fun getGeoPreferencesId(): String =
        preferencesProvider.getString(key = PREFERENCE_KEY_GEO_PREFERENCES_ID, defaultValue = "") ?: ""

    /**
     * -1 marks a missing value, so any saved time, however old, makes this true.
     */
    fun hasPermissionActivityDate(): Boolean =
        preferencesProvider.getLong(key = PREFERENCE_KEY_PERMISSION_ACTIVITY_DATE, defaultValue = -1L) != -1L

    /**
     * Null when no fix is cached or either coordinate is zero; the longitude getter uses the same
     * rule.
     */
    fun getLatitudeString(): String? = lastLocation
        ?.let {
            if (it.latitude != 0.0 && it.longitude != 0.0) it.latitude.toString()
            else null
        }

    fun getLongitudeString(): String? = lastLocation
        ?.let {
            if (it.latitude != 0.0 && it.longitude != 0.0) it.longitude.toString()
            else null
        }

    /**
     * True when the saved time lies more than 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, three
     * days, from now in either direction.
     */
    private fun isPermissionPromptExpired(): Boolean =
        Math.abs(preferencesProvider.getLong(key = PREFERENCE_KEY_PERMISSION_ACTIVITY_DATE, defaultValue = -1L) - Date().time) > 1000 * 60 * 60 * 24 * 3

    private fun isLocationUpdated(): Boolean =
        preferencesProvider.getBoolean(key = PREFERENCE_KEY_LOCATION_UPDATED, defaultValue = false)

    private fun hasLocationPermission(): Boolean = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationServiceEnabled(): Boolean {
        return with(appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager) {
            val gpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gpsEnabled || networkEnabled
        }
    }

    private fun hasLocation(): Boolean = lastLocation
        ?.let { it.latitude != 0.0 && it.longitude != 0.0 }
        ?: false

    /**
     * Needs both tab index VENDORS_TAB_POSITION (1) and a URL starting with vendorsTabHomeUrl.
     */
    private fun isVendorsTabUrl(urlString: String, tabPosition: Int): Boolean =
        tabPosition == VENDORS_TAB_POSITION && urlString.startsWith(vendorsTabHomeUrl)

    /**
     * Passes request code -1, while requestPermissionForTab passes the caller's code.
     */
    fun requestLocationPermission(context: Context) {
        if (!hasLocationPermission()) {
            navigateToPermissionRequest(context, -1)
        }
    }

    private fun navigateToPermissionRequest(context: Context, requestCodeFlag: Int) {
        // Prompts when no time was saved or the saved one is over three days old; this method does
        // not save the time, savePermissionActivityDate does.
        if (!hasPermissionActivityDate() || isPermissionPromptExpired()) {
            try {
                // An IllegalStateException from the launcher is caught, and the call then has no
                // effect.
                navigator.startPermissionForResult(context, requestCode = requestCodeFlag)
            } catch (noPermissionException: IllegalStateException) {
            }
        }
    }

    /**
     * For example, tab 1 with a matching URL and no permission leads to a prompt; tab 0 does
     * nothing.
     */
    fun requestPermissionForTab(context: Context, urlString: String, requestCodeFlag: Int, currentTabPosition: Int) {
        if (isVendorsTabUrl(urlString, currentTabPosition) && !hasLocationPermission()) {
            navigateToPermissionRequest(context, requestCodeFlag)
        }
    }

    /**
     * Saves the current time in milliseconds, which holds back prompts for the next three days.
     */
    fun savePermissionActivityDate() {
        preferencesProvider.putLong(key = PREFERENCE_KEY_PERMISSION_ACTIVITY_DATE, value = Date().time)
    }

    private fun markLocationUpdated() {
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_LOCATION_UPDATED, value = true)
    }

    /**
     * A null or empty id is not written, so a stored id stays.
     */
    fun saveGeoPreferencesId(geoPreferencesId: String?) {
        if (!geoPreferencesId.isNullOrEmpty()) preferencesProvider.putString(key = PREFERENCE_KEY_GEO_PREFERENCES_ID, value = geoPreferencesId)
    }

    fun getLastSelectedCity(): Provider.City? {
        val regionId = preferencesProvider.getString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_ID)
        val townId = preferencesProvider.getString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_ID)
        val geozoneId = preferencesProvider.getString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_GEOZONE_ID)
        val regionName = preferencesProvider.getString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_NAME)
        val townName = preferencesProvider.getString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_NAME)

        val city = Provider.City(townId = townId, regionId = regionId, geozoneId = geozoneId,
            townName = townName, regionName = regionName)

        // Otherwise home keeps the value it was constructed with.
        if (flagSystemManager.isHomeCityEnabled()) {
            city.home = preferencesProvider.getBoolean(key = PREFERENCE_KEY_LAST_CITY_SELECTED_IS_HOME)
        }

        // Null when all five string fields are null, whatever home holds.
        return city.takeIf {
            it.regionId != null ||
            it.townId != null ||
            it.geozoneId != null ||
            it.regionName != null ||
            it.townName != null
        }
    }

    /**
     * A null city passes null for each string key and false for home, which is how clearLastCity
     * clears the selection.
     */
    fun saveLastCity(city: Provider.City?) {
        preferencesProvider.putString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_ID, value = city?.regionId)
        preferencesProvider.putString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_ID, value = city?.townId)
        preferencesProvider.putString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_GEOZONE_ID, value = city?.geozoneId)
        preferencesProvider.putString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_NAME, value = city?.regionName)
        preferencesProvider.putString(key = PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_NAME, value = city?.townName)
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_LAST_CITY_SELECTED_IS_HOME, value = city?.home ?: false)
    }

    /**
     * Opens the system dialog with request code 2 without the three-day check; a null activity
     * makes this return Unit.
     */
    private fun requestLocationPermissionFromActivity(activity: Activity?) = activity?.let {
        ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 2)
    } ?: Unit

    /**
     * With permission it fetches a location, otherwise it asks the host activity for fine
     * location.
     */
    fun requestLocationOrPermission(screen: BackNavigableScreen) {
        if (hasLocationPermission()) {
            requestLocationUpdate(screen)
        } else {
            requestLocationPermissionFromActivity(screen.hostActivity)
        }
    }

    /**
     * Only the cached fix is cleared; the stored updated flag stays set.
     */
    fun clearLastLocation() {
        lastLocation = null
    }

    private companion object {
        const val PREFERENCE_KEY_GEO_PREFERENCES_ID = "PREFERENCE_KEY_GEO_PREFERENCES_ID"
        /**
         * These two keys differ from their constant names; renaming them would leave existing
         * stored values unread.
         */
        const val PREFERENCE_KEY_PERMISSION_ACTIVITY_DATE = "permissionActivityDateAppearance"
        const val PREFERENCE_KEY_LOCATION_UPDATED = "hasDoneUpdateLocation"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_ID = "PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_ID"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_ID = "PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_ID"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_GEOZONE_ID = "PREFERENCE_KEY_LAST_CITY_SELECTED_GEOZONE_ID"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_NAME = "PREFERENCE_KEY_LAST_CITY_SELECTED_REGION_NAME"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_NAME = "PREFERENCE_KEY_LAST_CITY_SELECTED_TOWN_NAME"
        const val PREFERENCE_KEY_LAST_CITY_SELECTED_IS_HOME = "PREFERENCE_KEY_LAST_CITY_SELECTED_IS_HOME"
        const val VENDORS_TAB_POSITION = 1
    }
}
