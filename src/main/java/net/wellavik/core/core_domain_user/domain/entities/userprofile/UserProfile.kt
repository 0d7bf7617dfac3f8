/*
 * Mutable domain counterpart of RemoteUserProfile, with nearly the same fields but var properties
 * and null defaults. Info adds a Country type. @Keep stops Android code shrinking from removing or
 * renaming these classes and fields, which keeps them usable where their names matter at runtime.
 */
package net.wellavik.core.core_domain_user.domain.entities.userprofile

import androidx.annotation.Keep

@Keep
class UserProfile(
    val info: Info? = null,
    var weddingDate: Long? = null,
    var weddingStartTime: String? = null,
    var weddingEndTime: String? = null
) {

    /**
     * Has no field in RemoteUserProfile.Info, so mapping from the remote model cannot fill it.
     */
    @Keep
    class Country(
        val id: String? = null,
        val code: String? = null,
        val desc: String? = null,
        val url: String? = null
    )

    @Keep
    class Location(
        var id: String? = null,
        var desc: String? = null,
        var region: String? = null,
        var regionDesc: String? = null
    )

    /**
     * country alone has no default, so every construction must pass it, even as null.
     */
    @Keep
    class Info(
        var userName: String? = null,
        var fullName: String? = null,
        var partnerName: String? = null,
        var userRole: String? = null,
        var aboutMe: String? = null,
        var country: Country?,
        var location: Location? = null,
        var venue: Venue? = null,
        var numGuests: Int? = null,
        var estimatedCost: Int? = null,
        var weddingDetails: String? = null,
        var phoneNumber: String? = null
    )

    @Keep
    class Venue(
        var id: String? = null,
        var name: String? = null,
        var listed: Boolean? = null,
        var categoryId: Int? = null,
        var categoryIcon: String? = null,
        var categoryName: String? = null,
        var categoryUrl: String? = null
    )
}
