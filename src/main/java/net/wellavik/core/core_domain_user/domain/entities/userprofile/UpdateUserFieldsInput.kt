package net.wellavik.core.core_domain_user.domain.entities.userprofile

/**
 * The body of the profile update (PATCH {userId}): the fields of the edit form, each left out when null.
 */
class UpdateUserFieldsInput(
    val username: String? = null,
    val fullName: String? = null,
    val partnerName: String? = null,
    val partnerRole: String? = null,
    val role: String? = null,
    val aboutMe: String? = null,
    val weddingDate: Long? = null,
    val eventStartTime: String? = null,
    val eventEndTime: String? = null,
    val countryId: Int? = null,
    val regionId: Int? = null,
    val cityId: Int? = null,
    val guestCount: String? = null,
    val aboutMyWedding: String? = null,
    val phoneNumber: String? = null,
    val estimatedCost: String? = null,
    val venueId: Int? = null,
)
