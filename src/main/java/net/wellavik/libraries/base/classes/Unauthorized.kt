/*
 * CustomError subtype carrying an optional message and cause, both null by default.
 */
package net.wellavik.libraries.base.classes

class Unauthorized(override val message: String? = null, override val cause: Throwable? = null) : CustomError()
