/*
 * Reads a deferred deep link stored in preferences and sends it to one of two callbacks.
 * Implementers supply only the preferences provider. A non-empty link is removed from storage
 * before its Uri, with the scheme forced to https, is passed to onValidDeepLink, so the same
 * stored value is delivered only once.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

interface DeepLinkHandler {
    fun getPreferencesProvider(): PreferencesProvider

    fun handleDeferredDeepLink(
        onValidDeepLink: (deepLink: String, uri: Uri) -> Unit,
        onNoDDLManagementNeeded: () -> Unit
    ) {
        val preferencesManager = getPreferencesProvider()
        val deepLink = preferencesManager.getString("google.analytics.deferred.deeplink.prefs", "deeplink")
        // A missing value and an empty string both lead to onNoDDLManagementNeeded.
        if (deepLink == null) {
            onNoDDLManagementNeeded()
        } else if (deepLink.isNotEmpty()) {
            preferencesManager.remove("google.analytics.deferred.deeplink.prefs", "deeplink")
            val uri = Uri.parse(deepLink).ensureHttps()
                onValidDeepLink.invoke(deepLink, uri)
        } else {
            onNoDDLManagementNeeded()
        }
    }

    fun Context.startDeepLinkActivity(
        destinationActivity: Class<out Activity>,
        data: Uri,
        flags: Boolean
    ) = startActivity(destinationActivity, data, removePreviousActivities = flags)

    // Forces the https scheme, adding it when the link has none
    private fun Uri.ensureHttps(): Uri =
        scheme?.let {
            when (it) {
                "" -> Uri.parse("https$this")
                "https" -> this
                else -> Uri.parse(toString().replaceFirst(it, "https"))
            }
        } ?: Uri.parse("https://$this")
}
