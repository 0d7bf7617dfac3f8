/*
 * Error carrying an integer reference, defaulting to -1, plus optional message and cause.
 */
package net.wellavik.libraries.base.classes

class BadRequest(val reference: Int = -1, override val message: String? = null, override val cause: Throwable? = null) : CustomError()
