package net.wellavik.planner.lib.legacy.entities

import com.google.gson.annotations.SerializedName

/**
 * Error descriptor of a legacy API response.
 *
 * @param code integer error code.
 * @param message message related to the error.
 */
class LegacyError(
    @field:SerializedName("code") val code: Int = 0,
    @field:SerializedName("message") val message: String? = null
)
