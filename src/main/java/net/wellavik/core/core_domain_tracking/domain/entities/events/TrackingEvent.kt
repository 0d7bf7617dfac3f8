/*
 * Tracking events supply the JavaScript to run and are Serializable.
 */
package net.wellavik.core.core_domain_tracking.domain.entities.events

import java.io.Serializable

interface TrackingEvent : Serializable {

    val javascript: String
}
