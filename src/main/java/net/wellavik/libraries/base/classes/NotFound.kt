/*
 * CustomError subtype whose message and cause override Throwable's, both defaulting to null.
 */
package net.wellavik.libraries.base.classes

class NotFound(override val message: String? = null, override val cause: Throwable? = null) : CustomError()
