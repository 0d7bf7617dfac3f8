/*
 * Builds the JavaScript for native impression tracking. Without impressions it returns the parent
 * script. Otherwise it escapes the fields and renders the impression list as quoted,
 * comma-separated strings. It then picks a traffic call: when the path equals deepLinkTracker's
 * tracking path, that tracker builds the script and is reset; otherwise trackPTrafico is called
 * with the reduced value. The result joins the data object, the traffic call and
 * mobile_appusers_trackAnalyticsNativeData, in that order.
 */
package net.wellavik.core.core_domain_tracking.domain.entities.events

import stringutils.escapeForJs

class ImpressionNativeDataTracking(
    title: String? = null,
    url: String? = null,
    path: String? = null,
    reduced: String? = null,
    customDimensions: Map<String, String>? = null,
    contentGroups: Map<String, String>? = null,
    val trackImpressions: List<String>? = null
) : NativeDataTracking(
    title, url, path, reduced, customDimensions, contentGroups
) {
    /**
     * Returns the elements without brackets, e.g. ["a","b"] gives "a","b", and a null or empty
     * list gives an empty string. The brackets are added where the result is embedded.
     */
    private fun List<String>?.toJson(): String = this?.ifEmpty { null }?.let {
        it.joinToString(separator = ",") { trackImpression -> "\"${trackImpression.escapeForJs()}\"" }
    }.orEmpty()

    override val javascript: String
        get() = trackImpressions.let {
            if (it.isNullOrEmpty()) {
                super.javascript
            } else {
                val title = title.orEmpty().escapeForJs()
                val url = url.orEmpty().escapeForJs()
                // Path and reduced stay unescaped here because they are compared and passed to the
                // tracker raw. They are escaped only when written into the data string.
                val path = path.orEmpty()
                val reduced = reduced.orEmpty()
                val customDimensions = customDimensions.toJson()
                val contentGroups = contentGroups.toJson()
                val trackImpressions = this.trackImpressions.toJson()

                // An empty tracked deep link path is treated as no deep link
                val trackScript = if (deepLinkTracker.getTrackingPath()?.ifEmpty { null }?.contentEquals(path) == true) {
                    // The reset runs inside also, after the script has been built, so the build
                    // still sees the tracker's current state.
                    deepLinkTracker.buildTrackingScript(reduced).also {
                        deepLinkTracker.reset()
                    }
                } else "trackPTrafico(\"${reduced.escapeForJs()}\");"

                // The traffic call sits between the data declaration and the native call, so it
                // runs before the data is sent.
                val data = "var data = {\"title\": \"$title\"," +
                        "\"url\": \"$url\"," +
                        "\"path\": \"${path.escapeForJs()}\"," +
                        "\"reduced\": \"${reduced.escapeForJs()}\"," +
                        "\"customDimensions\": $customDimensions," +
                        "\"contentGroups\": $contentGroups," +
                        "\"trackImpressions\": [$trackImpressions]" +
                        "};" +
                        "$trackScript" +
                        "mobile_appusers_trackAnalyticsNativeData(data);"

                data
            }
        }
}
