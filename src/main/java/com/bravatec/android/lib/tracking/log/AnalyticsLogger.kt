/*
 * Defines a read-only list of recorded analytics events and a way to append one.
 */
package com.bravatec.android.lib.tracking.log

interface AnalyticsLogger {

    val log: List<AnalyticsEvent>

    fun add(event: AnalyticsEvent)

}
