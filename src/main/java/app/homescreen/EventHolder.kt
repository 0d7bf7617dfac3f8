/*
 * Exposes one live stream of CardState events; subclasses post through the protected events field.
 */
package app.homescreen

import livedata.Event
import app.listevents.OptionalLiveData

/**
 * Holds one-shot events for observers.
 */
abstract class EventHolder {
    @JvmField
    protected val events = OptionalLiveData<Event<CardState>>()

    fun getEvents(): OptionalLiveData<Event<CardState>> {
        return events
    }
}
