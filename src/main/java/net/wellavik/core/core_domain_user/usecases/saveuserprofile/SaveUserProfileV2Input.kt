/*
 * Holds every profile field to save as a mutable nullable property defaulting to null, so callers
 * may fill any subset.
 */
package net.wellavik.core.core_domain_user.usecases.saveuserprofile

/**
 * Location and venue are integer ids, while guest count and estimated cost stay as text.
 */
class SaveUserProfileV2Input(
    var username: String? = null,
    var fullName: String? = null,
    var partnerName: String? = null,
    var partnerRole: String? = null,
    var role: String? = null,
    var aboutMe: String? = null,
    var weddingDate: Long? = null,
    var eventStartTime: String? = null,
    var eventEndTime: String? = null,
    var countryId: Int? = null,
    var regionId: Int? = null,
    var cityId: Int? = null,
    var guestCount: String? = null,
    var aboutMyWedding: String? = null,
    var phoneNumber: String? = null,
    var estimatedCost: String? = null,
    var venueId: Int? = null,
)
