/*
 * A CustomError subtype that is separate from ErrorResponse.Unexpected, which does not extend
 * CustomError.
 */
package com.bravatec.android.lib.base.classes

class Unexpected constructor(
        override val message: String? = null,
        override val cause: Throwable? = null
) : CustomError()
