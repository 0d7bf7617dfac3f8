@file:JvmName("IntKt")

package com.bravatec.android.lib.base.extensions

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected

/**
 * Returns the current Int as Boolean
 */
val Int.toBoolean: Boolean
    get() = this == 1

fun Int.httpCodeToError(exception: Throwable): CustomError =
    when (this) {
        400 -> BadRequest(exception = exception)
        // These non-HTTP codes become BadRequest carrying the code, unlike plain 400.
        20590, 20591, 20592, 20593, 26000, 26010, 26020, 26100, 30000 -> BadRequest(
            this,
            exception = exception
        )
        401 -> Unauthorized(exception = exception)
        404 -> NotFound(exception = exception)
        else -> Unexpected(exception = exception)
    }

fun Int?.orZero() = this ?: 0
