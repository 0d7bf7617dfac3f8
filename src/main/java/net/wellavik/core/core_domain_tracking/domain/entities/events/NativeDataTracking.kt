/*
 * Builds a JavaScript snippet that fills a `data` object with page-tracking fields and passes it
 * to mobile_appusers_trackAnalyticsNativeData. The javascript getter turns null fields into empty
 * strings, escapes each one, and serializes both maps through toJson. It then chooses the traffic
 * call: the default trackPTrafico call, or the script from the injected DeepLinkTracker when that
 * tracker holds a matching non-empty path. Reading javascript can therefore reset the shared
 * tracker.
 */
package net.wellavik.core.core_domain_tracking.domain.entities.events

import app.deeplink.DeepLinkTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.gson.Gson
import stringutils.escapeForJs

open class NativeDataTracking(
    val title: String? = null,
    val url: String? = null,
    val path: String? = null,
    val reduced: String? = null,
    val customDimensions: Map<String, String>? = null,
    val contentGroups: Map<String, String>? = null,
) : TrackingEvent, KoinComponent {

    val deepLinkTracker: DeepLinkTracker by inject()

    override val javascript: String get() {
        val titleTmp = title.orEmpty()
        val urlTmp = url.orEmpty()
        val pathTmp = path.orEmpty()
        val reducedTmp = reduced.orEmpty()
        val cDimensions = customDimensions.toJson()
        val cGroups = contentGroups.toJson()
        var customEvent = "trackPTrafico(\"${reducedTmp.escapeForJs()}\");"

        // A pending deep link that contains this path replaces the default traffic call
        deepLinkTracker.getTrackingPath()?.takeIf { it.isNotEmpty() }?.let { link ->
            if (link.contains(pathTmp)) {
                // If path is null or empty, contains("") is true, so any pending link matches.
                // reset is called only on a match, right after the script is built.
                customEvent = deepLinkTracker.buildTrackingScript(reducedTmp)
                deepLinkTracker.reset()
            }
        }

        // Every string value goes through escapeForJs so a quote or line break cannot end the literal
        // early.
        return "var data = {" +
            "\"title\": \"${titleTmp.escapeForJs()}\"," +
            "\"url\": \"${urlTmp.escapeForJs()}\"," +
            "\"path\": \"${pathTmp.escapeForJs()}\"," +
            "\"reduced\": \"${reducedTmp.escapeForJs()}\"," +
            "\"customDimensions\": $cDimensions," +
            "\"contentGroups\": $cGroups};" +
            customEvent +
        "mobile_appusers_trackAnalyticsNativeData(data);"
    }

    /**
     * A null map gives an empty string. Otherwise the result is Gson JSON with U+2028 and U+2029
     * rewritten as escapes, because JavaScript has treated those characters as line terminators.
     */
    fun Map<String, String>?.toJson(): String {
        var escapedJson = ""
        this?.let { map ->
            val jsonString = Gson().toJson(map).toString()
            // The serialized map is embedded as a JavaScript object literal
            escapedJson = jsonString.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        }
        return escapedJson
    }
}
