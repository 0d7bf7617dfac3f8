/*
 * Holds a user's profile as a tree of nullable values: the user's own details plus a nested
 * avatar, partner and venue, the venue having its own category. Every property defaults to null,
 * so an instance can be built with any subset of fields and readers must null-check each one.
 * @Keep marks every class here so code shrinking does not remove or rename them.
 */
package net.wellavik.planner.multi.home.presentation.dialogs.editprofile.viewmodel.model

import androidx.annotation.Keep

@Keep
class UserProfileV2(
    val id: Long? = null,
    val username: String? = null,
    val fullName: String? = null,
    val isUserMarried: Boolean? = null,
    val avatar: Avatar? = null,
    val role: String? = null,
    val aboutMe: String? = null,
    val weddingDate: Long? = null,
    val celebrationStartTime: String? = null,
    val celebrationEndTime: String? = null,
    val guestCount: Int? = null,
    val aboutMyWedding: String? = null,
    val phoneNumber: String? = null,
    val estimatedCost: String? = null,
    val countryId: Int? = null,
    val regionId: Int? = null,
    val regionName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val partner: Partner? = null,
    val venue: Venue? = null
) {

    /**
     * Used both for the user's own avatar and for the partner's avatar.
     */
    @Keep
    class Avatar(
        val colorHex: String? = null,
        val initial: String? = null,
        val image: String? = null
    )

    @Keep
    class Partner(
        val name: String? = null,
        val email: String? = null,
        val avatar: Avatar? = null
    )

    /**
     * Unlike the other classes, name, id and listed are var, so they can be changed after
     * construction; category cannot.
     */
    @Keep
    class Venue(
        var name: String? = null,
        var id: Int? = null,
        var listed: Boolean? = null,
        val category: Category? = null
    ) {

        @Keep
        class Category(
            val id: Int? = null,
            val icon: String? = null,
            val description: String? = null,
            val url: String? = null,
            val toolsUrl: String? = null
        )
    }
}
