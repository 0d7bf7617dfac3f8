/*
 * Models analytics events that come from native code or the web.
 */
package com.bravatec.android.lib.tracking.log

import java.util.Date

/**
 * Subclasses pass no timestamp, so each event records its construction time.
 */
sealed class AnalyticsEvent(open val value: String, val timestamp: Date = Date()) {
    class Native(override val value: String) : AnalyticsEvent(value)
    class Web(override val value: String) : AnalyticsEvent(value)
}
