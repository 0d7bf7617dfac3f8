/*
 * Builds a Koin module that registers one shared AnalyticsUtils, wired to an optional tracking web
 * view, and one shared AnalyticsLogger, each bound to its interface.
 */
package com.bravatec.android.lib.tracking.di

import android.webkit.WebView
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.log.AnalyticsLoggerImpl
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.AnalyticsUtilsImpl
import com.bravatec.android.lib.tracking.views.TrackingWebView
import org.koin.dsl.bind
import org.koin.dsl.module

fun libTrackingModule(
    trackingLibraryList: List<TrackingLibrary> = emptyList(),
    debugEventTrack: Boolean = false,
    onTrackingWebViewPageStarted: ((WebView?) -> Unit)? = null,
    onTrackingWebViewPageFinished: ((WebView?) -> Unit)? = null,
) = module {
    single {
        // Without a usable web view, tracking goes on with a null one
        val trackingWebView = try {
            TrackingWebView(get()).apply {
                // Inside apply, this is the new web view, so each callback receives it; a null
                // callback is skipped.
                setOnPageStarted { onTrackingWebViewPageStarted?.let { it(this) } }
                setOnPageFinished { onTrackingWebViewPageFinished?.let { it(this) } }
                setDebugEventTrack(debugEventTrack)
            }
        } catch (ignore: Exception) {
            null
        }
        // Koin resolves each get() when this single is first requested, so declaration order
        // within the module does not matter.
        AnalyticsUtilsImpl(
            get(),
            trackingLibraryList,
            trackingWebView,
            debugEventTrack,
            get()
        )
    } bind AnalyticsUtils::class
    single {
        AnalyticsLoggerImpl()
    } bind AnalyticsLogger::class
}
