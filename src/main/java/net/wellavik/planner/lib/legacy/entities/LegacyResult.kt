package net.wellavik.planner.lib.legacy.entities

import com.google.gson.annotations.SerializedName

/**
 * Holds the result of a legacy API call together with an optional error descriptor.
 *
 * @param result the result descriptor.
 * @param error the error descriptor.
 * @param T the type of result descriptor.
 */
class LegacyResult<T>(
    @field:SerializedName("result") val result: T? = null,
    @field:SerializedName("error") val error: LegacyError? = null
)
