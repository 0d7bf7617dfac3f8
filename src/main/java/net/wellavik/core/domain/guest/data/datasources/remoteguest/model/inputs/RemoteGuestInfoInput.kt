/*
 * Holds one guest's details along with a Converter implementation. Almost every property has a
 * private setter, so outside code can read them but not assign them. eventsInfo is the one public
 * setter. Per-event values live in the nested Event class.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

import com.bravatec.android.lib.base.interfaces.Converter
import json.JsonField

class RemoteGuestInfoInput : Converter {
    var address: String? = null
        private set
    /**
     * This is a val fixed at -1, so unlike most fields it has no setter at all.
     */
    val ageRange: Int = -1
    var city: String? = null
        private set
    var email: String? = null
        private set
    var gender: Int? = null
        private set
    var groupId: Int? = null
        private set
    var id: Int? = null
        private set
    var idCity: String? = null
        private set
    var idCountry: String? = null
        private set
    var idRegion: String? = null
        private set
    var menuId: String? = null
        private set
    var mobile: String? = null
        private set

    /**
     * The JSON name is needsHotel, with isHotelNeed as the alternate. It stays false when neither
     * sets it.
     */
    @JsonField(value = "needsHotel", alternate = ["isHotelNeed"])
    var needsHotel: Boolean = false
        private set
    val name: String = ""
    var notes: String? = null
        private set
    var parentId: Int? = null
        private set
    var phone: String? = null
        private set
    var state: String? = null
        private set
    var status: Int? = null
        private set
    var tableId: String? = null
        private set
    var lastName: String? = null
        private set
    var zipCode: String? = null
        private set
    /**
     * Event data is kept here as a single String rather than as a list of Event.
     */
    var eventsInfo: String = ""

    /**
     * Every setter here is private too, and id is a val fixed at -1.
     */
    class Event {
        var listId: Int? = null
            private set
        var menuId: Int? = null
            private set
        var status: Int? = null
            private set
        var tableId: Int? = null
            private set
        val id: Int = -1
    }
}
