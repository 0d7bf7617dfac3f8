/*
 * Base class that gives home-screen cards a shared, nullable tracking parameters field.
 */
package net.wellavik.data.network.models.homescreen

open class CardData{
    /**
     * Outside code and even subclasses can read it but cannot assign it.
     */
    var trackingParams: TrackingParamsData? = null
        private set
}
