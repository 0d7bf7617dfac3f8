package com.bravatec.android.lib.tracking.log

/**
 * Keeps the tracked events in memory, oldest first, for the debug analytics log.
 */
class AnalyticsLoggerImpl : AnalyticsLogger {

    private val events = mutableListOf<AnalyticsEvent>()

    override val log: List<AnalyticsEvent>
        get() = events.toList()

    override fun add(event: AnalyticsEvent) {
        events.add(event)
    }
}
