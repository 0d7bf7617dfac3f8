/*
 * A CustomError subtype with a nullable message and cause, set apart from its siblings only by its
 * type.
 */
package com.bravatec.android.lib.base.classes

class NoInternet constructor(
    override val message: String? = null,
    override val cause: Throwable? = null
) : CustomError()
