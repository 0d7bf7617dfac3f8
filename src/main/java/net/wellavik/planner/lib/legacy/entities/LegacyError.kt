package net.wellavik.planner.lib.legacy.entities

import yj.c_2

/**
 * Error descriptor of a legacy API response.
 *
 * @param code integer error code.
 * @param message message related to the error.
 */
class LegacyError(
    @field:c_2("code") val code: Int = 0,
    @field:c_2("message") val message: String? = null
)
