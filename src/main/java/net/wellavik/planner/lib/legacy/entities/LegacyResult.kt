package net.wellavik.planner.lib.legacy.entities

import yj.c_2

/**
 * Holds the result of a legacy API call together with an optional error descriptor.
 *
 * @param result the result descriptor.
 * @param error the error descriptor.
 * @param T the type of result descriptor.
 */
class LegacyResult<T>(
    @field:c_2("result") val result: T? = null,
    @field:c_2("error") val error: LegacyError? = null
)
