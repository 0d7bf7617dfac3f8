package net.wellavik.core.core_domain_user.usecases.saveuserprofile

/**
 * Only the three wedding fields hold input; every field is mutable and may stay null.
 */
class SaveUserProfileInput(
    info: ProfileInfo? = null,
    var weddingDate: Long? = null,
    var weddingStartTime: String? = null,
    var weddingEndTime: String? = null
) {
    // The constructor argument is not kept; info is always null.
    val info: ProfileInfo?
        get() = null

    class ProfileInfo
}
