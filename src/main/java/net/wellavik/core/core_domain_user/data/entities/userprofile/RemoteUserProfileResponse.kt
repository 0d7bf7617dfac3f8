/*
 * Holds a remote profile response that wraps one nullable user. The user nests an avatar, a
 * partner with its own avatar, and a venue with a category, and every field is nullable. Unlike
 * RemoteUserProfileEntity, estimatedCost is a String here, and the location is split into country,
 * region and city ids with names.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

class RemoteUserProfileResponse(
    val user: User?
) {
    class User(
        val id: Long?,
        val username: String?,
        val fullName: String?,
        val isUserMarried: Boolean?,
        val avatar: Avatar?,
        val role: String?,
        val aboutMe: String?,
        val weddingDate: Long?,
        val celebrationStartTime: String?,
        val celebrationEndTime: String?,
        val guestCount: Int?,
        val aboutMyWedding: String?,
        val phoneNumber: String?,
        val estimatedCost: String?,
        val countryId: Int?,
        val regionId: Int?,
        val regionName: String?,
        val cityId: Int?,
        val cityName: String?,
        val partner: Partner?,
        val venue: Venue?
    ) {
        /**
         * Avatar is shared by User and Partner and pairs a colour hex and an initial with an
         * optional image.
         */
        class Avatar(
            val colorHex: String?,
            val initial: String?,
            val image: String?
        )

        class Partner(
            val name: String?,
            val email: String?,
            val avatar: Avatar?
        )

        /**
         * Venue's name, id and listed are var and can be reassigned, while category stays fixed.
         */
        class Venue(
            var name: String?,
            var id: Int?,
            var listed: Boolean?,
            val category: Category?
        ) {
            class Category(
                val id: Int?,
                val icon: String?,
                val description: String?,
                val url: String?,
                val toolsUrl: String?
            )
        }
    }
}
