/*
 * Fans each event out to every configured tracking library in list order. When debug tracking is
 * on, it also logs the event and shows a toast. Web view calls go to an optional tracking web view
 * and do nothing when it is null. Script tracking is posted to the main looper, so it runs on the
 * UI thread whatever thread calls it.
 */
package com.bravatec.android.lib.tracking.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bravatec.android.lib.tracking.extensions.showEventToast
import com.bravatec.android.lib.tracking.log.AnalyticsEvent
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.views.TrackingWebView
import java.io.Serializable

class AnalyticsUtilsImpl(
    private val context: Context,
    private val trackingLibraryList: List<TrackingLibrary>,
    private val trackingWebView: TrackingWebView?,
    private val debugEventTrack: Boolean,
    private val analyticsLogger: AnalyticsLogger
) : AnalyticsUtils {

    /**
     * Lazy, so a Handler is created only once a script is first tracked.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Empty string when there is no web view or its settings are null.
     */
    override val trackingWebViewUserAgent: String
        get() = trackingWebView?.settings?.userAgentString ?: ""

    override fun loadTrackingWebView(
        url: String,
        headers: Map<String, String>,
        userAgent: String?,
        onLoaded: (() -> Unit)?
    ) {
        trackingWebView?.load(url, headers, userAgent, onLoaded)
    }

    override fun reloadTrackingWebView() {
        trackingWebView?.reload()
    }

    override fun track(event: String, parameters: Map<String, Serializable>?) {
        trackingLibraryList.forEach {
            it.track(event, parameters)
        }
        if (debugEventTrack) {
            analyticsLogger.add(AnalyticsEvent.Native(event))
            context.showEventToast(event)
        }
    }

    override fun trackInWebView(script: String, callback: ((String) -> Unit)?) {
        mainHandler.post {
            trackingWebView?.track(script, callback)
        }
    }
}
