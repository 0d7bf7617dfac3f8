/*
 * A CustomError subtype for not-found cases, holding only an optional message and cause.
 */
package com.bravatec.android.lib.base.classes

class NotFound constructor(
    override val message: String? = null,
    override val cause: Throwable? = null
) : CustomError()
