/*
 * Holds a remote user profile: an info block with names, role, location, venue and wedding
 * figures, plus a wedding date as a Long and start and end times as strings. Several fields carry
 * JsonField with a value key and an alternate key, so info pairs with formData, userName with
 * ownerName and venue with vendor.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

import json.JsonField

class RemoteUserProfileEntity(
    @field:JsonField(value = "info", alternate = ["formData"])
    val info: Info?,
    val weddingDate: Long?,
    val weddingStartTime: String?,
    val weddingEndTime: String?
) {
    class Info(
        @field:JsonField(value = "userName", alternate = ["ownerName"])
        val userName: String?,
        @field:JsonField(value = "fullName", alternate = ["ownerFullName"])
        val fullName: String?,
        val partnerName: String?,
        @field:JsonField(value = "userRole", alternate = ["ownerRole"])
        val userRole: String?,
        val aboutMe: String?,
        val location: Location?,
        @field:JsonField(value = "venue", alternate = ["vendor"])
        val venue: Venue?,
        val numGuests: Int?,
        val estimatedCost: Int?,
        val weddingDetails: String?,
        val phoneNumber: String?
    ) {
        /**
         * Unlike id, desc, region and regionDesc are var, so code can reassign them after
         * construction.
         */
        class Location(
            val id: String?,
            var desc: String?,
            var region: String?,
            var regionDesc: String?
        )

        /**
         * A venue listed as a category; categoryName also pairs with the categoryDescription key.
         */
        class Venue(
            val id: String?,
            val name: String?,
            val listed: Boolean?,
            val categoryId: Int?,
            val categoryIcon: String?,
            @field:JsonField(value = "categoryName", alternate = ["categoryDescription"])
            val categoryName: String?,
            val categoryUrl: String?
        )
    }
}
