/*
 * Models a user's profile: nested info with location and venue, plus a wedding date as a nullable
 * Long and start and end times as strings; weddingDate is the only reassignable profile field.
 */
package net.wellavik.core.core_domain_user.domain.entities.user

class UserProfileEntity(
    val info: Info?,
    var weddingDate: Long?,
    val weddingStartTime: String?,
    val weddingEndTime: String?
) {
    class Info(
        val userName: String?,
        val fullName: String?,
        val partnerName: String?,
        var userRole: String?,
        val aboutMe: String?,
        val location: Location?,
        val venue: Venue?,
        val numGuests: Int?,
        val estimatedCost: Int?,
        val weddingDetails: String?,
        val phoneNumber: String?
    ) {
        /**
         * Only desc, region and regionDesc can be reassigned; the id stays fixed.
         */
        class Location(
            val id: String?,
            var desc: String?,
            var region: String?,
            var regionDesc: String?
        )

        /**
         * All venue fields are read-only and nullable.
         */
        class Venue(
            val id: String?,
            val name: String?,
            val listed: Boolean?,
            val categoryId: Int?,
            val categoryIcon: String?,
            val categoryName: String?,
            val categoryUrl: String?
        )
    }
}
