/*
 * Int helpers that read 1 as true, default a null Int to zero, and map an HTTP or service status
 * code to a CustomError subclass carrying the given exception.
 */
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
        400 -> BadRequest(cause = exception)
        // These codes also become BadRequest but pass the code itself, unlike plain 400.
        20590, 20591, 20592, 20593, 26000, 26010, 26020, 26100, 30000 -> BadRequest(
            this,
            cause = exception
        )
        401 -> Unauthorized(cause = exception)
        404 -> NotFound(cause = exception)
        else -> Unexpected(cause = exception)
    }

fun Int?.orZero() = this ?: 0
