/*
 * CustomError subtype carrying an optional message and cause that override Throwable's own.
 */
package net.wellavik.libraries.base.classes

class NoInternet(override val message: String? = null, override val cause: Throwable? = null) : CustomError()
