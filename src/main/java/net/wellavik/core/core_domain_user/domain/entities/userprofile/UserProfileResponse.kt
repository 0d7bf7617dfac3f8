package net.wellavik.core.core_domain_user.domain.entities.userprofile

import com.google.gson.JsonObject

/**
 * The user's profile as GET {userId} returns it; the user is kept as JSON, which each screen converts
 * to its own model.
 */
class UserProfileResponse(
    val user: JsonObject?
)
