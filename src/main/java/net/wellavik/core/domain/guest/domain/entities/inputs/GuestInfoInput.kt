/*
 * Carries one guest's fields as input, each optional except name, age range and hotel flag, with
 * per-event entries and integer-coded enums.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

class GuestInfoInput(
    val name: String,
    val ageRange: Int,
    val isHotelNeed: Boolean,
    val eventList: List<Event> = emptyList(),
    val id: Int?,
    val parentId: Int?,
    val email: String?,
    val phone: String?,
    val mobile: String?,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val state: String?,
    val notes: String?,
    val lastName: String?,
    val groupId: Int?,
    val gender: Int? = Gender.DEFAULT.id,
    val idCity: String?,
    val idCountry: String?,
    val idRegion: String?,
    val status: Int?,
    val menuId: String?,
    val tableId: String?,
) {

    /**
     * A per-event entry for the guest. Its tableId and menuId are Int here, while the guest's own
     * are String.
     */
    class Event(
        val id: Int,
        val status: Int?,
        val listId: Int?,
        val tableId: Int?,
        val menuId: Int?,
    )

    /**
     * Maps gender to integer codes. DEFAULT (0) is the default for the guest's gender field.
     */
    enum class Gender(val id: Int) {
        DEFAULT(0),
        MAN(1),
        WOMAN(2),
    }

    enum class Status(val status: Int) {
        PENDING(0),
        ATTENDING(1),
        DECLINED(2),
    }
}
