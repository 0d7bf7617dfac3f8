package net.wellavik.core.core_domain_user.data.entities.userprofile

import com.google.gson.annotations.c

/**
 * Accepts either key for each annotated field, so two payload shapes map to this one class.
 */
class RemoteUserProfile(
    @c(value = "info", alternate = ["formData"])
    val info: Info?,
    val weddingDate: Long?,
    val weddingStartTime: String?,
    val weddingEndTime: String?
) {

    /**
     * Owner-prefixed keys such as "ownerName" fill the same fields as the user keys.
     */
    class Info(
        @c(value = "userName", alternate = ["ownerName"])
        val userName: String?,
        @c(value = "fullName", alternate = ["ownerFullName"])
        val fullName: String?,
        val partnerName: String?,
        @c(value = "userRole", alternate = ["ownerRole"])
        val userRole: String?,
        val aboutMe: String?,
        val location: Location?,
        @c(value = "venue", alternate = ["vendor"])
        val venue: Venue?,
        val numGuests: Int?,
        val estimatedCost: Int?,
        val weddingDetails: String?,
        val phoneNumber: String?
    )

    class Location(
        val id: String?,
        var desc: String?,
        var region: String?,
        var regionDesc: String?
    )

    class Venue(
        val id: String?,
        val name: String?,
        val listed: Boolean?,
        val categoryId: Int?,
        val categoryIcon: String?,
        @c(value = "categoryName", alternate = ["categoryDescription"])
        val categoryName: String?,
        val categoryUrl: String?
    )
}
