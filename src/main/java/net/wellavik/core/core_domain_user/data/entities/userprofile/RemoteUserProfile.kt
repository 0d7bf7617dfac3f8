/*
 * Describes the profile payload as read with Gson, where each SerializedName alternate lets one
 * field accept either of two JSON keys, such as info or formData and userName or ownerName. This
 * lets the same classes parse two JSON shapes. Info nests Location and Venue, and the wedding date
 * and times sit beside it at the top level. Every field is nullable, so a missing key leaves null.
 */
package net.wellavik.core.core_domain_user.data.entities.userprofile

import com.google.gson.annotations.SerializedName

class RemoteUserProfile(
    @SerializedName(value = "info", alternate = ["formData"])
    val info: Info?,
    val weddingDate: Long?,
    val weddingStartTime: String?,
    val weddingEndTime: String?
) {

    /**
     * Owner-prefixed keys are the alternates, and venue may also arrive under vendor.
     */
    class Info(
        @SerializedName(value = "userName", alternate = ["ownerName"])
        val userName: String?,
        @SerializedName(value = "fullName", alternate = ["ownerFullName"])
        val fullName: String?,
        val partnerName: String?,
        @SerializedName(value = "userRole", alternate = ["ownerRole"])
        val userRole: String?,
        val aboutMe: String?,
        val location: Location?,
        @SerializedName(value = "venue", alternate = ["vendor"])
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

    /**
     * categoryName may also arrive as categoryDescription.
     */
    class Venue(
        val id: String?,
        val name: String?,
        val listed: Boolean?,
        val categoryId: Int?,
        val categoryIcon: String?,
        @SerializedName(value = "categoryName", alternate = ["categoryDescription"])
        val categoryName: String?,
        val categoryUrl: String?
    )
}
