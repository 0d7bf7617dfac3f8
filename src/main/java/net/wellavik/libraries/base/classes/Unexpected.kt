package net.wellavik.libraries.base.classes

/**
 * Custom error
 */
class Unexpected(override val message: String? = null, override val cause: Throwable? = null) : CustomError()
