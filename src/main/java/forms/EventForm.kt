package forms

/**
 * A change to one field of the invitation form, as the invitation's presenter receives it.
 */
sealed class EventForm {
    class Title(val value: String) : EventForm()
    class UserName(val value: String) : EventForm()
    class PartnerName(val value: String) : EventForm()
    class Message(val value: String) : EventForm()
    class LocationAndVendor(val location: String, val vendorId: String?) : EventForm()
    class Date(val value: Long?) : EventForm()
    class IncludeWeddingWebsite(val value: Boolean) : EventForm()
    class IncludeRsvp(val value: Boolean) : EventForm()
}
