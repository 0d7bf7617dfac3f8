/*
 * Builds the JavaScript snippet that hands native click tracking data to the page. If there is no
 * click-tracking value, it returns the parent NativeDataTracking script unchanged. Otherwise it
 * escapes each text field and serialises both maps with toJson. It then assembles a data object
 * literal followed by a call to mobile_appusers_trackAnalyticsNativeData.
 */
package net.wellavik.core.core_domain_tracking.domain.entities.events

import stringutils.escapeForJs

class ClickNativeDataTracking(
    title: String? = null,
    url: String? = null,
    path: String? = null,
    reduced: String? = null,
    customDimensions: Map<String, String>? = null,
    contentGroups: Map<String, String>? = null,
    val trackingClicks: String? = null
) : NativeDataTracking(
    title, url, path, reduced, customDimensions, contentGroups
) {

    override val javascript: String
        get() = if (trackingClicks.isNullOrEmpty()) {
            // A null trackingClicks and an empty one both take this fallback branch.
            super.javascript
        } else {
            // These local vals shadow the properties, so from here on each name refers to its
            // escaped form.
            val title = title.orEmpty().escapeForJs()
            val url = url.orEmpty().escapeForJs()
            val path = path.orEmpty().escapeForJs()
            val reduced = reduced.orEmpty().escapeForJs()
            val customDimensions = customDimensions.toJson()
            val contentGroups = contentGroups.toJson()
            // Only the click value gets quotes added here; the map JSON is inserted unquoted.
            val trackingClicks = "\"${trackingClicks.escapeForJs()}\""

            val data = "var data = {\"title\": \"$title\"," +
                    "\"url\": \"$url\"," +
                    "\"path\": \"$path\"," +
                    "\"reduced\": \"$reduced\"," +
                    "\"customDimensions\": $customDimensions," +
                    "\"contentGroups\": $contentGroups," +
                    "\"trackClicks\": $trackingClicks," +
                    "};" +
                    "mobile_appusers_trackAnalyticsNativeData(data);"

            data
        }
}
