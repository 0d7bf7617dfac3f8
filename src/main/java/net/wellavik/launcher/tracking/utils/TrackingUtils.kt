package net.wellavik.launcher.tracking.utils

import android.content.Context
import app.flags4.FeatureFlags
import app.webview.WebViewFragment
import com.bravatec.android.lib.tracking.log.AnalyticsEvent
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import solnovo.PlannerDeepNavigationController

/**
 * The gallery's tracking: the page's tracking scripts run in the web screen on show, and a tapped
 * phone number is tracked as the web view tracks a phone link (the call-tracking libraries, then
 * the analytics debug log).
 */
class TrackingUtils(
    private val navigationController: PlannerDeepNavigationController,
    private val callTrackingLibraries: List<TrackingLibrary>,
    private val flags: FeatureFlags,
    private val analyticsLogger: AnalyticsLogger,
) {

    fun runTrackingScript(trackingScript: String) {
        (navigationController.currentScreen as? WebViewFragment)?.webView?.runJavascript(trackingScript)
    }

    fun trackCall(context: Context, label: String, source: String, bnumber: String?) {
        callTrackingLibraries.forEach { it.track(label) }
    }

    fun trackClick(context: Context, label: String, type: String, bnumber: String?) {
        if (flags.isAnalyticsDebugEnabled()) analyticsLogger.add(AnalyticsEvent.Native(label))
    }
}
