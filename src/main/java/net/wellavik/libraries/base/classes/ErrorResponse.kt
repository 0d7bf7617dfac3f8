/*
 * Open Throwable whose nested data cases, NoInternet and Unexpected, each hold only an optional
 * cause.
 */
package net.wellavik.libraries.base.classes

/**
 * Error response model
 */
open class ErrorResponse : Throwable() {

    data class NoInternet(override val cause: Throwable? = null) : ErrorResponse()

    data class Unexpected(override val cause: Throwable? = null) : ErrorResponse()
}
