/*
 * A CustomError that carries an integer reference, which is -1 when none is given.
 */
package com.bravatec.android.lib.base.classes

class BadRequest constructor(
    val reference: Int = -1,
    override val message: String? = null,
    override val cause: Throwable? = null
) : CustomError()
