/*
 * Models a review payload as string fields that all have defaults, with review set to "1". Gson
 * can read the payload from either snake_case or camelCase keys, and toFieldMap flattens it into a
 * string map.
 */
package net.wellavik.core.core_domain_review.data.datasources.remotereview.model

import com.google.gson.annotations.SerializedName

data class RemoteSendReviewInput(
    val review: String = "1",
    val comments: String = "",

    @SerializedName(
        value = "id_user",
        alternate = ["userId"]
    )
    val id_user: String = "",

    @SerializedName(
        value = "version",
        alternate = ["appVersion"]
    )
    val version: String = "",
    val system: String = "",
    val model: String = "",

    @SerializedName(
        value = "device_token",
        alternate = ["deviceToken"]
    )
    val device_token: String = ""
) {
    /**
     * The keys are the primary serialized names, never the alternates, and fields left at their
     * empty defaults are still included.
     */
    fun toFieldMap(): Map<String, String> {
        return mapOf(
            "review" to review,
            "comments" to comments,
            "id_user" to id_user,
            "version" to version,
            "system" to system,
            "model" to model,
            "device_token" to device_token
        )
    }
}
